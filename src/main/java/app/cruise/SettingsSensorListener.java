/*
 * Pressure listener bound to one settings fragment, which adds it to and removes it from the
 * pressure monitor.
 */
package app.cruise;

import app.log.PressureListener;

public class SettingsSensorListener implements PressureListener {

    public final SailoxxSettingsFragment settings;

    public SettingsSensorListener(SailoxxSettingsFragment settings) {
        this.settings = settings;
    }

}
