/*
 * Routes a click on a WaypointMapFragment by type: 0 zooms the map to the waypoints, and 1 asks
 * the hosting activity to add a first waypoint.
 */
package unnamed

import android.view.View

import app.cruise.WaypointMapFragment

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

class DetailsClickHandler(val type: Int, val source: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.type) {
            0 -> {
                val source = this.source as WaypointMapFragment
                source.zoomToWaypoints(false)
            }
            1 -> {
                val source = this.source as WaypointMapFragment
                // This cast requires the fragment to be hosted by a SailoxxDetailsActivity.
                val activity = source.requireActivity() as SailoxxDetailsActivity
                activity.addFirstWaypoint()
            }
            else -> throw NullPointerException()
        }
    }
}
