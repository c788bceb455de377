package app.waypoint.details

import app.cruise.model.Waypoint

import app.log.LogUtils

import de.lordenor.sailogy.views.WaypointDetailsLayout

import app.realm.J
import app.realm.M
import app.realm.v

import io.realm.internal.OsObject

import java.util.Arrays

class WaypointChangeListener<T : J>(val layout: WaypointDetailsLayout) : M<T> {

    /**
     * A null change set is ignored. Changes to title or description skip the re-bind. Any other
     * field change refreshes the whole layout.
     */
    override fun a(realmModel: T, changeSet: v?) {
        realmModel as Waypoint
        if (changeSet != null) {
            LogUtils.logDebug("onChange() called with: realmModel = [$realmModel], changeSet = [${Arrays.toString((changeSet as OsObject.c_2).a)}]")
            if (!changeSet.a("title") && !changeSet.a("description")) {
                layout.setWaypointDetails(realmModel)
            }
        }
    }
}
