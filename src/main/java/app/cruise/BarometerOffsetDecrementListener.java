/*
 * Click handler that lowers the stored barometer offset by one, saves it and shows the new value.
 */
package app.cruise;

import android.view.View;

public class BarometerOffsetDecrementListener implements View.OnClickListener {

    public final SailoxxSettingsFragment fragment;

    public BarometerOffsetDecrementListener(SailoxxSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A missing key reads as 0, so the first click stores -1.
        int offset = SailoxxSettingsFragment.getPreferences(fragment).getInt("barometerOffset", 0);
        offset--;
        SailoxxSettingsFragment.getPreferences(fragment).edit().putInt("barometerOffset", offset).apply();
        // Passes the computed value, so the display does not have to re-read the preferences.
        SailoxxSettingsFragment.refreshOffsetText(fragment, offset);
    }
}
