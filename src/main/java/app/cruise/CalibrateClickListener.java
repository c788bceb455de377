/*
 * Click handler that opens the settings fragment's map type dialog and uses nothing from the
 * clicked view.
 */
package app.cruise;

import android.view.View;

public class CalibrateClickListener implements View.OnClickListener {

    public final SailoxxSettingsFragment fragment;

    public CalibrateClickListener(SailoxxSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SailoxxSettingsFragment.openMapTypeDialog(fragment);
    }
}
