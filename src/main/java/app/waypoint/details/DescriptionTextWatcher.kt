/*
 * Shows a clear icon as the description field's right compound drawable while the text is
 * non-empty, and removes it when the text is empty, which DescriptionClearTouchListener relies on.
 */
package app.waypoint.details

import android.text.Editable
import android.widget.EditText

import app.ResourceIds
import app.log.TextWatcherAdapter

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.WaypointDetailsLayout

class DescriptionTextWatcher(val layout: WaypointDetailsLayout) : TextWatcherAdapter() {
    override fun afterTextChanged(editable: Editable) {
        (layout.findCachedViewById(ResourceIds.editText_description) as EditText).setCompoundDrawablesWithIntrinsicBounds(0, 0, if (editable.isEmpty()) 0 else R.drawable.ic_clear_black_24dp, 0)
    }
}
