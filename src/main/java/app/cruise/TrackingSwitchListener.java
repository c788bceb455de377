/*
 * Handles the settings tab's tracking switch. It asks the activity to start or stop tracking; on
 * success it mirrors the state to the activity's own switch and to the fragment's field.
 */
package app.cruise;

import android.util.Log;
import android.widget.CompoundButton;

public class TrackingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxSettingsFragment settings;

    public TrackingSwitchListener(SailoxxSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // start or stop tracking
        if (SailoxxSettingsFragment.getSettingsActivity(settings).startOrStopTracking(checked)) {
            SailoxxSettingsFragment.getSettingsActivity(settings).setTrackingSwitchChecked(checked);
            SailoxxSettingsFragment.setTrackingActive(settings, checked);
            Log.d(SailoxxSettingsFragment.TAG, "auto waypoints active: "
                + SailoxxSettingsFragment.isTrackingActive(settings));
        }
        else {
            // Reverts the switch; because this listener is still attached, the revert calls
            // onCheckedChanged again with the opposite value.
            btn.setChecked(!checked);
        }
    }
}
