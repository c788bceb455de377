package app.cruise

import android.location.Location
import c.f.a.a.i.b_2

class LocationUpdateListener(val owner: SailoxxMapFragment, val map: b_2) : b_2.a_2 {
    override fun a() {
        val location = Location("")
        location.latitude = map.a().a.a
        location.longitude = map.a().a.b_4

        // Fetches on the first call, then only once the new point is 10000 m or more away.
        if (owner.location == null) {
            owner.fetchNearbyHighlights(location)
        } else if (owner.location!!.distanceTo(location) >= 10000) {
            owner.fetchNearbyHighlights(location)
        }
    }

}
