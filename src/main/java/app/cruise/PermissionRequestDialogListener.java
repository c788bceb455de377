/*
 * Dialog button handler that asks for external storage and fine location together for the waypoint
 * editor, using request code 2.
 */
package app.cruise;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.lordenor.sailogy.sailoxx.EditWaypointActivity;

public class PermissionRequestDialogListener implements DialogInterface.OnClickListener {

    public final EditWaypointActivity activity;

    public PermissionRequestDialogListener(EditWaypointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        // Both permissions are requested in one call, so the activity receives a single result
        // callback that lists the grant for each.
        ActivityCompat.requestPermissions(activity, permissions, 2);
    }
}
