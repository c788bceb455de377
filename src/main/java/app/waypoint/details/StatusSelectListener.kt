/*
 * Stores the status chosen in the dialog by looking up the row index in WaypointStatus.byCode
 * inside a Realm transaction, then calls updateWaypoint.
 */
package app.waypoint.details

import android.content.DialogInterface

import app.cruise.model.Waypoint

class StatusSelectListener(val owner: StatusEditClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.layout.realmManager.realm.executeTransaction {
            val status = Waypoint.WaypointStatus.byCode[which]
            owner.layout.waypoint.status = status
        }
        owner.layout.realmManager.updateWaypoint(owner.layout.waypoint)
    }
}
