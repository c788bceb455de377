/*
 * Handles clicks on a waypoint row of the map fragment's adapter, which is identified by group and
 * child position in waypointDateList. Action 0 finds the row's marker, opens its info window and
 * centres the map on it. Action 1 opens EditWaypointActivity for that waypoint. Any other action
 * throws a NullPointerException.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.view.View

import app.cruise.WaypointMapFragment.WaypointAdapter

import app.log.LogUtils

import com.google.android.gms.maps.CameraUpdateFactory

import de.lordenor.sailogy.sailoxx.EditWaypointActivity
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

class WaypointRowClickListener(val action: Int, val groupPosition: Int, val childPosition: Int, val source: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.action) {
            0 -> {
                val adapter = this.source as WaypointAdapter
                val fragment = adapter.mapFragment
                // Takes the first marker whose waypoint equals the row's waypoint; if none
                // matches, the click does nothing.
                val marker = fragment.waypointMarkers.firstOrNull({ it.waypoint == fragment.waypointDateList[groupPosition].waypoints[childPosition] })
                if (marker != null) {
                    Log.i(LogUtils.callerTag, "Position: [$groupPosition, $childPosition] - ${marker.waypoint}")
                    marker.marker.showInfoWindow()
                    val googleMap = fragment.googleMap
                    if (googleMap != null) {
                        // Zoom level 18 is applied together with the move to the marker's
                        // position.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.marker.position, 18f))
                    }
                }
            }
            1 -> {
                val adapter = this.source as WaypointAdapter
                val fragment = adapter.mapFragment
                // Converts the grouped row position into an index in the flat waypoints list; this
                // is -1 if the waypoint is not found there.
                val waypointIndex = fragment.waypoints.indexOf(fragment.waypointDateList[groupPosition].waypoints[childPosition])
                val intent = Intent(fragment.activity, EditWaypointActivity::class.java)
                val activity = fragment.activity as SailoxxDetailsActivity
                val cruise = activity.cruise
                intent.putExtra("id", cruise.id)
                intent.putExtra("waypointPosition", waypointIndex)
                // The editor receives the cruise id and this flat index, not the grouped
                // positions.
                fragment.startActivity(intent, null)
            }
            else -> throw NullPointerException()
        }
    }
}
