package app.waypoint.details

import android.view.View

import b.a.a.m.a_2

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.WaypointDetailsLayout

class ManeuverEditClickListener(val layout: WaypointDetailsLayout) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Row 0 becomes the no-maneuver label. Array order must match Maneuver.byCode, since the
        // tapped index is the key.
        val maneuverArray = layout.context.resources.getStringArray(R.array.maneuver_array).apply {
            this[0] = layout.context.getString(R.string.no_maneuver)
        }
        a_2(layout.context).apply {
            b(R.string.select_change_maneuver)
            a.v = maneuverArray
            a.x = ManeuverSelectListener(owner = this@ManeuverEditClickListener)
            c(android.R.string.cancel, null)
        }.b()
    }
}
