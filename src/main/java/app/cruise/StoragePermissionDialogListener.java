/*
 * Dialog button handler that requests only the external storage permission for the waypoint
 * editor, under request code 4.
 */
package app.cruise;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.lordenor.sailogy.sailoxx.EditWaypointActivity;

public class StoragePermissionDialogListener implements DialogInterface.OnClickListener {

    public final EditWaypointActivity activity;

    public StoragePermissionDialogListener(EditWaypointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The code differs from the storage-and-location request (2), so the activity can tell the
        // two results apart.
        ActivityCompat.requestPermissions(activity, permissions, 4);
    }
}
