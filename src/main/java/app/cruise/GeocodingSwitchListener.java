/*
 * Handles the geocoding switch by storing the new checked state on the settings fragment, logging
 * it, and persisting it under the geocoding preference key.
 */
package app.cruise;

import android.util.Log;
import android.widget.CompoundButton;

public class GeocodingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxSettingsFragment settings;

    public GeocodingSwitchListener(SailoxxSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        SailoxxSettingsFragment.setGeocoding(settings, checked);
        Log.d(SailoxxSettingsFragment.TAG, "geocoding active: " + checked);
        SailoxxSettingsFragment.getPreferences(settings).edit()
            .putBoolean(SailoxxSettingsFragment.PREFERENCE_GEOCODING, checked)
            .apply();
    }
}
