/*
 * Routes a media choice from the waypoint details layout. It checks the runtime permissions the
 * chosen action needs, then either asks the fragment to request them or starts the action.
 * Clearing media is passed straight to the fragment.
 */
package app.cruise

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import de.lordenor.sailogy.views.WaypointDetailsLayout

class PermissionCheckListener(val owner: SailoxxMapFragment) : WaypointDetailsLayout.MediaSelectionListener {
    /**
     * Types 0 (photo) and 1 (video) need storage and fine location, type 2 (pick a file) needs
     * storage only; other values do nothing.
     */
    override fun onMediaTypeSelected(mediaType: Int) {
        // Each branch sets this separately; a type outside 0 to 2 leaves it false and runs
        // nothing.
        var permissionLacking = false
        when (mediaType) {
            0 -> {
                // If either permission is missing, the combined storage-and-location request runs
                // instead of the photo capture.
                if (ContextCompat.checkSelfPermission(owner.context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(owner.context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionLacking = true
                }
                if (permissionLacking) {
                    owner.requestStorageAndLocationPermissions()
                } else {
                    owner.launchPhotoCapture()
                }
            }
            1 -> {
                // This is the same check as for photo capture; only the action that gets launched
                // differs.
                if (ContextCompat.checkSelfPermission(owner.context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(owner.context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionLacking = true
                }
                if (permissionLacking) {
                    owner.requestStorageAndLocationPermissions()
                } else {
                    owner.launchVideoCapture()
                }
            }
            2 -> {
                // Without storage, only the write-storage request is made, not the combined
                // request.
                if (ContextCompat.checkSelfPermission(owner.context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionLacking = true
                }
                if (permissionLacking) {
                    owner.requestWriteStoragePermission()
                } else {
                    owner.pickMedia()
                }
            }
        }
    }

    override fun onMediaCleared() {
        owner.clearMedia()
    }

}
