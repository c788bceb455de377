/*
 * Click handler that opens TutorialActivity from the settings fragment's host activity.
 */
package app.cruise;

import android.content.Intent;
import android.view.View;

import de.lordenor.sailogy.sailoxx.TutorialActivity;

public class TutorialClickListener implements View.OnClickListener {

    public final SailoxxSettingsFragment fragment;

    public TutorialClickListener(SailoxxSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Starting it through the fragment ties the launch to the fragment rather than to the
        // activity directly.
        fragment.startActivity(new Intent(fragment.getActivity(), TutorialActivity.class));
    }
}
