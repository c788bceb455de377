/*
 * Dialog button handler that asks the system for fine location permission on behalf of the details
 * activity with request code 1; the answer arrives in the activity's permission-result callback
 * under that code.
 */
package app.cruise;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

public class LocationPermissionListener implements DialogInterface.OnClickListener {

    public final SailoxxDetailsActivity activity;

    public LocationPermissionListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
