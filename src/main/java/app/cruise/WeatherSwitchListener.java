/*
 * Handles the weather-download switch by storing the new state on the settings fragment, logging
 * it, and persisting it under the weather preference key.
 */
package app.cruise;

import android.util.Log;
import android.widget.CompoundButton;

public class WeatherSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxSettingsFragment settings;

    public WeatherSwitchListener(SailoxxSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        SailoxxSettingsFragment.setDownloadWeather(settings, checked);
        Log.d(SailoxxSettingsFragment.TAG, "save weather active: " + checked);
        SailoxxSettingsFragment.getPreferences(settings).edit()
            .putBoolean(SailoxxSettingsFragment.PREFERENCE_DOWNLOAD_WEATHER, checked)
            .apply();
    }
}
