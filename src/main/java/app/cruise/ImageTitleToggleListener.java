/*
 * Switch handler that records whether image titles are on, both in the fragment's field and in the
 * preferences under imageTitle, and logs each change.
 */
package app.cruise;

import android.util.Log;
import android.widget.CompoundButton;

public class ImageTitleToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxSettingsFragment fragment;

    public ImageTitleToggleListener(SailoxxSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SailoxxSettingsFragment.setImageTitle(fragment, isChecked);
        Log.d(SailoxxSettingsFragment.TAG, "image title active: " + isChecked);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        SailoxxSettingsFragment.getPreferences(fragment).edit().putBoolean("imageTitle", isChecked).apply();
    }
}
