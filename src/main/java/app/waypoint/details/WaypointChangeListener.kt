/*
 * Redraws the details layout from the waypoint whenever Realm reports a change to that object,
 * except for writes that touch the title or description.
 */
package app.waypoint.details

import app.cruise.model.Waypoint

import app.log.LogUtils

import de.lordenor.sailogy.views.WaypointDetailsLayout

import io.realm.ObjectChangeSet
import io.realm.RealmModel
import io.realm.RealmObjectChangeListener

import java.util.Arrays

class WaypointChangeListener<T : RealmModel>(val layout: WaypointDetailsLayout) : RealmObjectChangeListener<T> {

    override fun onChange(realmModel: T, changeSet: ObjectChangeSet?) {
        realmModel as Waypoint
        // A null change set triggers no redraw.
        if (changeSet != null) {
            LogUtils.logDebug("onChange() called with: realmModel = [$realmModel], changeSet = [${Arrays.toString(changeSet.changedFields)}]")
            // The whole change set is skipped if it names title or description, even when other
            // fields changed in the same write.
            if (!changeSet.isFieldChanged("title") && !changeSet.isFieldChanged("description")) {
                layout.setWaypointDetails(realmModel)
            }
        }
    }
}
