/*
 * Media selection handler for the waypoint editor that checks runtime permissions before capture.
 * Photo and video need both external storage and fine location; when either is missing, it asks
 * the activity to request them instead of launching the camera. The gallery choice always goes
 * through a storage request, and clearing the media asks for audio permissions.
 */
package app.cruise;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import de.lordenor.sailogy.sailoxx.EditWaypointActivity;
import de.lordenor.sailogy.views.WaypointDetailsLayout;

public class WaypointPermissionListener implements WaypointDetailsLayout.MediaSelectionListener {

    public final EditWaypointActivity activity;

    public WaypointPermissionListener(EditWaypointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaTypeSelected(int type) {
        // Types other than 0, 1 and 2 match no case and do nothing.
        switch (type) {
            case 0:
                if (isMissingMediaPermissions()) {
                    activity.requestStorageAndLocation();
                } else {
                    activity.launchPhotoCapture();
                }
                break;
            case 1:
                if (isMissingMediaPermissions()) {
                    activity.requestStorageAndLocation();
                } else {
                    activity.launchVideoCapture();
                }
                break;
            case 2:
                boolean hasStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                // Both ask for storage (request 4), whose grant opens the picker.
                if (!hasStoragePermission) {
                    activity.requestStoragePermissions();
                } else {
                    activity.requestStoragePermissions();
                }
                break;
        }
    }

    @Override
    public void onMediaCleared() {
        activity.requestAudioPermissions();
    }

    /**
     * Returns true when at least one of storage or fine location is not granted; for example,
     * storage granted with location denied gives true.
     */
    public boolean isMissingMediaPermissions() {
        boolean hasStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return !hasStoragePermission || !hasLocationPermission;
    }
}
