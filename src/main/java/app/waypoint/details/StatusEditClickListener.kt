/*
 * Opens a dialog listing waypoint statuses with icons. The tapped row index goes to
 * StatusSelectListener, which stores it as the status code.
 */
package app.waypoint.details

import android.view.View

import app.log.ImageListAdapter

import androidx.appcompat.app.AlertDialog

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.WaypointDetailsLayout

class StatusEditClickListener(val layout: WaypointDetailsLayout) : View.OnClickListener {

    override fun onClick(v: View?) {
        AlertDialog.Builder(layout.context).apply {
            setTitle(R.string.change_status)
            // The four icons pair with status_array by position, and that position is the code
            // looked up in WaypointStatus.byCode.
            setAdapter(ImageListAdapter(layout.context, layout.resources.getStringArray(R.array.status_array),
                intArrayOf(R.drawable.status_on_ground, R.drawable.status_sailing,
                    R.drawable.status_motor, R.drawable.anchor)),
            StatusSelectListener(owner = this@StatusEditClickListener))

            setNeutralButton(android.R.string.cancel, null)
        }.show()
    }
}
