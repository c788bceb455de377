/*
 * Opens a plain list dialog of maneuver names. ManeuverSelectListener receives the tapped index
 * and stores it on the waypoint.
 */
package app.waypoint.details

import android.view.View

import androidx.appcompat.app.AlertDialog

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.WaypointDetailsLayout

class ManeuverEditClickListener(val layout: WaypointDetailsLayout) : View.OnClickListener {
    override fun onClick(view: View?) {
        val maneuverArray = layout.context.resources.getStringArray(R.array.maneuver_array).apply {
            // Entry 0 is relabelled with the no-maneuver text. The list position is used directly
            // as the maneuver code, so maneuver_array order must match Waypoint.Maneuver codes.
            this[0] = layout.context.getString(R.string.no_maneuver)
        }
        AlertDialog.Builder(layout.context).apply {
            setTitle(R.string.select_change_maneuver)
            setItems(maneuverArray, ManeuverSelectListener(owner = this@ManeuverEditClickListener))
            setNeutralButton(android.R.string.cancel, null)
        }.show()
    }
}
