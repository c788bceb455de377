/*
 * Opens a picker dialog for the waypoint's highlight type, listing labels beside icons. The tapped
 * row index goes to HighlightSelectListener, which stores it.
 */
package app.waypoint.details

import android.view.View

import app.log.ImageListAdapter

import androidx.appcompat.app.AlertDialog

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.WaypointDetailsLayout

class HighlightEditClickListener(val layout: WaypointDetailsLayout) : View.OnClickListener {
    override fun onClick(view: View?) {
        val highlights = layout.context.resources.getStringArray(R.array.highlight_array).apply {
            // Row 0's label is replaced with the no-highlight text, and it is paired with the 0
            // entry at the start of the icon array below.
            this[0] = layout.context.getString(R.string.no_highlight)
        }
        AlertDialog.Builder(layout.context).apply {
            setTitle(R.string.select_highlight_type)
            // Labels and icons are matched by position, so the icon array must keep the same order
            // and length as highlight_array. The row index later becomes the highlight code.
            setAdapter(ImageListAdapter(layout.context, highlights,
                    intArrayOf(0, R.drawable.sailoxx_highlight_gastronomie,
                            R.drawable.sailoxx_highlight_anker,
                            R.drawable.sailoxx_highlight_sehenswuerdigkeit,
                            R.drawable.sailoxx_highlight_hafen,
                            R.drawable.sailoxx_highlight_relevante_stelle,
                            R.drawable.sailoxx_highlight_sonstiges)),
                    HighlightSelectListener(owner = this@HighlightEditClickListener))
            setNeutralButton(android.R.string.cancel, null)
        }.show()
    }
}
