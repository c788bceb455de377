/*
 * Activity-level tracking toggle. On a successful start or stop it syncs the settings fragment's
 * tracking switch and shows a short toast. Otherwise it reverts the toggle.
 */
package app.cruise;

import android.widget.CompoundButton;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class TrackingToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxDetailsActivity activity;

    public TrackingToggleListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // start or stop tracking
        if (activity.startOrStopTracking(checked)) {
            // update checked state in settings
            activity.settingsFragment.trackingSwitch.setOnCheckedChangeListener(null);
            // The fragment's listener is removed around this setChecked so TrackingSwitchListener
            // does not run and call startOrStopTracking a second time; it is put back from the
            // fragment's trackingListener field.
            activity.settingsFragment.trackingSwitch.setChecked(checked);
            activity.settingsFragment.trackingSwitch.setOnCheckedChangeListener(
                activity.settingsFragment.trackingListener);
            Toast toast = Toast.makeText(activity,
                checked ? R.string.sailoxx_tracking_enabled : R.string.sailoxx_tracking_disabled,
                Toast.LENGTH_SHORT);
            toast.show();
        }
        else {
            // Reverting re-enters this listener with the opposite value, because the listener
            // stays attached to the toggle.
            btn.setChecked(!checked);
        }
    }
}
