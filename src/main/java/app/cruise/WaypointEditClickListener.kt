/*
 * A tap passes the fragment to WaypointFragment.openEditWaypoint.
 */
package app.cruise

import android.view.View

class WaypointEditClickListener(val fragment: WaypointFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        WaypointFragment.openEditWaypoint(fragment)
    }
}
