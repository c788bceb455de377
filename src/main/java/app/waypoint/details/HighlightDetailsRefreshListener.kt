/*
 * A dialog button listener that calls refresh on the highlight details layout, whichever button
 * was pressed.
 */
package app.waypoint.details

import android.content.DialogInterface

import de.lordenor.sailogy.views.HighlightDetailsLayout

class HighlightDetailsRefreshListener(val layout: HighlightDetailsLayout) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        layout.refresh()
    }
}
