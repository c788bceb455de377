package app.cruise

import c.f.a.a.i.b.d_2
import c.f.a.a.i.b_2
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

class MarkerSelectListener2(val owner: SailoxxMapFragment) : b_2.e_2 {
    override fun a(marker: d_2?) {
    }

    override fun b(marker: d_2?) {
    }

    /**
     * Only markers present in waypointMarkerList are handled; any other marker is ignored.
     */
    override fun c(marker: d_2?) {
        val wpm = owner.waypointMarkerList.firstOrNull {marker == it.marker}
        if (wpm != null) {
            (owner.activity as SailoxxDetailsActivity).updateWaypointLocation(wpm.waypoint, marker)
        }
    }

}
