/*
 * Switch handler that forwards the private trip flag to the settings activity and warns the user
 * each time the flag is switched on.
 */
package app.cruise;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class PrivateTripToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SailoxxSettingsFragment fragment;

    public PrivateTripToggleListener(SailoxxSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SailoxxDetailsActivity activity = SailoxxSettingsFragment.getSettingsActivity(fragment);
        // The flag is set before the dialog appears, so it takes effect even if the warning is
        // closed unread.
        activity.setPrivateTrip(isChecked);
        // Switching off sets the flag with no message; only switching on shows the warning.
        if (isChecked) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(R.string.private_trip_warning);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }
    }
}
