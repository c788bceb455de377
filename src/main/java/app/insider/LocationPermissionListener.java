/*
 * Dialog button listener that asks the system for fine location permission. The result comes back
 * to the activity's permission callback under request code 1.
 */
package app.insider;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.lordenor.sailogy.insiderinfocruises.AddInsiderInfoActivity;

/**
 * Listen for requesting location permissions.
 */
public class LocationPermissionListener implements DialogInterface.OnClickListener {

    public final AddInsiderInfoActivity activity;

    public LocationPermissionListener(AddInsiderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }
}
