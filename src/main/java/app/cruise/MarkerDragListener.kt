/*
 * Turns the end of a marker drag on the full cruise map into a location update for that marker's
 * waypoint on the host activity. The start of a drag and the moves during it do nothing.
 */
package app.cruise

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

class MarkerDragListener(val owner: SailoxxMapFragment) : GoogleMap.OnMarkerDragListener {
    override fun onMarkerDragStart(marker: Marker?) {
    }

    override fun onMarkerDrag(marker: Marker?) {
    }

    /**
     * Only markers present in waypointMarkerList are handled; any other marker is ignored.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        // Matches by marker equality, and the first match wins.
        val wpm = owner.waypointMarkerList.firstOrNull {marker == it.marker}
        if (wpm != null) {
            (owner.activity as SailoxxDetailsActivity).updateWaypointLocation(wpm.waypoint, marker)
        }
    }

}
