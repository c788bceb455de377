/*
 * Saves the highlight chosen in the dialog by mapping the row index through HighlightType.fromCode
 * inside a Realm write transaction, then passes the waypoint to updateWaypoint.
 */
package app.waypoint.details

import android.content.DialogInterface

import app.cruise.model.Waypoint

class HighlightSelectListener(val owner: HighlightEditClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.layout.realmManager.realm.executeTransaction {
            owner.layout.waypoint.setHighlightType(Waypoint.HighlightType.fromCode(which))
        }
        owner.layout.realmManager.updateWaypoint(owner.layout.waypoint)
    }
}
