/*
 * Handles the device-barometer switch by copying the new checked state into the settings
 * fragment's field, logging it, and persisting it under the barometer preference key.
 */
package app.cruise;

import android.util.Log;
import android.widget.CompoundButton;

public class BarometerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxSettingsFragment settings;

    public BarometerSwitchListener(SailoxxSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        SailoxxSettingsFragment.setUseDeviceBarometer(settings, checked);
        Log.d(SailoxxSettingsFragment.TAG, "use device barometer: " + checked);
        // apply() writes in the background, but the fragment field was already updated above, so
        // the fragment sees the new value at once.
        SailoxxSettingsFragment.getPreferences(settings).edit()
            .putBoolean(SailoxxSettingsFragment.PREFERENCE_USE_DEVICE_BAROMETER, checked)
            .apply();
    }
}
