package unnamed

import android.content.Intent
import android.util.Log
import android.view.View

import app.cruise.WaypointMapFragment.WaypointAdapter

import app.log.LogUtils

import b.v.O

import de.lordenor.sailogy.sailoxx.EditWaypointActivity
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

/**
 * groupPosition and childPosition index waypointDateList; action 0 focuses the matching marker on
 * the map, 1 opens the editor, any other value throws.
 */
class WaypointClickListener2(val action: Int, val groupPosition: Int, val childPosition: Int, val source: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.action) {
            0 -> {
                val adapter = this.source as WaypointAdapter
                val fragment = adapter.fragment
                // If no marker holds this waypoint, the click does nothing.
                val marker = fragment.getWaypointMarkers().firstOrNull({ it.waypoint == fragment.waypointDateList[groupPosition].waypoints[childPosition] })
                if (marker != null) {
                    Log.i(LogUtils.getCallerTag(), "Position: [$groupPosition, $childPosition] - ${marker.waypoint}")
                    marker.marker.d()
                    val googleMap = fragment.getGoogleMap()
                    if (googleMap != null) {
                        googleMap.a(O.a(marker.marker.a(), 18f))
                    }
                }
            }
            1 -> {
                val adapter = this.source as WaypointAdapter
                val fragment = adapter.fragment
                // The editor takes the index in the flat getWaypoints() list, not the grouped
                // position; indexOf gives -1 if the waypoint is absent.
                val waypointIndex = fragment.getWaypoints().indexOf(fragment.waypointDateList[groupPosition].waypoints[childPosition])
                val intent = Intent(fragment.f(), EditWaypointActivity::class.java)
                // The cruise id comes from the host activity, so this cast must hold.
                val activity = fragment.f() as SailoxxDetailsActivity
                val cruise = activity.cruise
                intent.putExtra("id", cruise.id)
                intent.putExtra("waypointPosition", waypointIndex)
                fragment.a(intent, null)
            }
            else -> throw NullPointerException()
        }
    }
}
