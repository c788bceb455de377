/*
 * Handles the shake-and-take switch: stores the new state on the fragment, logs it, tells the
 * hosting details activity to register or unregister its shake listener, and persists the choice.
 */
package app.cruise;

import android.util.Log;
import android.widget.CompoundButton;

public class ShakeAndTakeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxSettingsFragment settings;

    public ShakeAndTakeSwitchListener(SailoxxSettingsFragment settings) {
            this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        SailoxxSettingsFragment.setShakeAndTake(settings, checked);
        Log.d(SailoxxSettingsFragment.TAG, "shake and take active: " + checked);
        // getSettingsActivity is null once the fragment is detached, so this needs the fragment to
        // be attached when the switch changes.
        SailoxxSettingsFragment.getSettingsActivity(settings).registerShakeListener(checked);
        SailoxxSettingsFragment.getPreferences(settings).edit()
            .putBoolean(SailoxxSettingsFragment.PREFERENCE_SHAKE_AND_TAKE, checked)
            .apply();
    }
}
