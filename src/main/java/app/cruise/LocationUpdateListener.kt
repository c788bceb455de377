/*
 * When the camera stops moving, fetches nearby highlights around the camera target. It does so if
 * the owner has no location yet, or if the target lies at least 10000 metres (distanceTo returns
 * metres) from that location.
 */
package app.cruise

import android.location.Location
import com.google.android.gms.maps.GoogleMap

class LocationUpdateListener(val owner: SailoxxMapFragment, val map: GoogleMap) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        val location = Location("")
        location.latitude = map.cameraPosition.target.latitude
        location.longitude = map.cameraPosition.target.longitude

        if (owner.location == null) {
            owner.fetchNearbyHighlights(location)
        } else if (owner.location!!.distanceTo(location) >= 10000) {
            owner.fetchNearbyHighlights(location)
        }
    }

}
