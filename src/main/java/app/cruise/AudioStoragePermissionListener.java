/*
 * Dialog button handler that asks the system for audio recording and external storage permissions
 * on behalf of the waypoint editor.
 */
package app.cruise;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.lordenor.sailogy.sailoxx.EditWaypointActivity;

public class AudioStoragePermissionListener implements DialogInterface.OnClickListener {

    public final EditWaypointActivity activity;

    public AudioStoragePermissionListener(EditWaypointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions go in one request with code 8, so the activity's
        // onRequestPermissionsResult receives both grant results together.
        ActivityCompat.requestPermissions(activity, permissions, 8);
    }
}
