/*
 * Writes the maneuver picked in the dialog to the waypoint inside a Realm transaction, then calls
 * updateWaypoint.
 */
package app.waypoint.details

import android.content.DialogInterface

import app.cruise.model.Waypoint

class ManeuverSelectListener(val owner: ManeuverEditClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog row index is used as the maneuver code.
        val maneuver = Waypoint.Maneuver.byCode[which]
        owner.layout.realmManager.realm.executeTransaction {
            owner.layout.waypoint.setManeuverType(maneuver)
        }
        owner.layout.realmManager.updateWaypoint(owner.layout.waypoint)
    }
}
