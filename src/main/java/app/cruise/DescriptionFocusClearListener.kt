/*
 * Clears focus from the description field of the given CruiseDetailsFragment whenever the view it
 * is attached to is touched.
 */
package app.cruise

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.ResourceIds

class DescriptionFocusClearListener(private val cruiseFragment: CruiseDetailsFragment): View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (cruiseFragment.requireView().findViewById<EditText>(ResourceIds.editText_description).hasFocus()) {
            cruiseFragment.requireView().findViewById<EditText>(ResourceIds.editText_description).clearFocus()
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false
    }
}
