package app.cruise

import app.cruise.model.Waypoint
import io.realm.RealmChangeListener

/**
 * A gallery page shows its waypoint's changes, while it has its view.
 */
class WaypointChangeListener(val fragment: WaypointFragment) : RealmChangeListener<Waypoint> {
    override fun onChange(waypoint: Waypoint) {
        if (fragment.view != null) {
            WaypointFragment.bindWaypointAction(fragment)
        }
    }
}
