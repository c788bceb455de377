/*
 * Clears the waypoint description field when a finger is lifted over the field's right-hand
 * compound drawable. DescriptionTextWatcher shows that drawable only while the field holds text.
 */
package app.waypoint.details

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import app.ResourceIds

import de.lordenor.sailogy.views.WaypointDetailsLayout

class DescriptionClearTouchListener(val layout: WaypointDetailsLayout) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            v!!.performClick()
            // Index 2 of compoundDrawables is the right drawable, because the array order is left,
            // top, right, bottom.
            val drawableRight = 2
            val description = layout.findCachedViewById(ResourceIds.editText_description) as EditText
            val drawable = description.compoundDrawables[drawableRight]
            if (drawable != null) {
                // rawX is a screen coordinate and right is relative to the parent. A lift whose x
                // is at least right minus the icon width counts as a tap on the icon.
                if (event.rawX >= (layout.findCachedViewById(ResourceIds.editText_description) as EditText).right - drawable.bounds.width()) {
                    (layout.findCachedViewById(ResourceIds.editText_description) as EditText).setText("")
                    (layout.findCachedViewById(ResourceIds.editText_description) as EditText).requestFocus()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false
    }
}
