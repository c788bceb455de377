package app.waypoint.details

import android.view.View

import app.log.ImageListAdapter

import b.a.a.m.a_2

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.WaypointDetailsLayout

class StatusEditClickListener(val layout: WaypointDetailsLayout) : View.OnClickListener {

    override fun onClick(v: View?) {
        a_2(layout.context).apply {
            b(R.string.change_status)
            // The tapped row index becomes the WaypointStatus.byCode key, so status_array order
            // and the four icons must follow those codes.
            a.w = ImageListAdapter(layout.context, layout.resources.getStringArray(R.array.status_array),
                intArrayOf(R.drawable.status_on_ground, R.drawable.status_sailing,
                    R.drawable.status_motor, R.drawable.anchor))
            a.x = StatusSelectListener(owner = this@StatusEditClickListener)

            c(android.R.string.cancel, null)
        }.b()
    }
}
