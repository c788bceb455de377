package app.cruise

import android.Manifest
import android.content.pm.PackageManager
import b.h.b.a_2
import de.lordenor.sailogy.views.WaypointDetailsLayout

class PermissionCheckListener(val owner: SailoxxMapFragment) : WaypointDetailsLayout.MediaSelectionListener {
    /**
     * Types 0 and 1 need storage and fine location, type 2 needs storage only; other values do
     * nothing.
     */
    override fun onMediaTypeSelected(mediaType: Int) {
        var permissionLacking = false
        when (mediaType) {
            0 -> {
                // The !! throws if the fragment has no context.
                if (a_2.a(owner.context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        a_2.a(owner.context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionLacking = true
                }
                // When a permission is missing, only the request is made; the selected action does
                // not run in this call.
                if (permissionLacking) {
                    owner.requestStorageAndLocationPermissions()
                } else {
                    owner.requestRecordAudioPermission()
                }
            }
            1 -> {
                if (a_2.a(owner.context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        a_2.a(owner.context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionLacking = true
                }
                if (permissionLacking) {
                    owner.requestStorageAndLocationPermissions()
                } else {
                    owner.showMapFilter()
                }
            }
            2 -> {
                if (a_2.a(owner.context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionLacking = true
                }
                if (permissionLacking) {
                    owner.requestWriteStoragePermission()
                } else {
                    owner.showMapSettings()
                }
            }
        }
    }

    override fun onMediaCleared() {
        owner.clearMedia()
    }

}
