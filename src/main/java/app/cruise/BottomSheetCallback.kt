/*
 * Reacts to the map fragment's bottom sheet changing state. When the sheet collapses or hides, it
 * closes the soft keyboard, saves the waypoint detail fields and drops their focus. Hiding also
 * closes the info windows on the matching waypoint and highlight markers. Sliding is ignored.
 */
package app.cruise

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import app.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCallback(val owner: SailoxxMapFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    /**
     * Saves the waypoint detail text fields before clearing their focus, so any edits are stored
     * as the sheet leaves view.
     */
    fun hideKeyboardAndClearFocus() {
        // Needs the fragment to be attached, because a null context cannot be cast to
        // InputMethodManager.
        val imm = this.owner.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.owner.requireView().findViewById<LinearLayout>(ResourceIds.bottom_sheet).windowToken, 0)
        owner.waypointDetailsLayout.saveTextFields()
        owner.waypointDetailsLayout.clearFocus()
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // collapsed
            4 -> {
                hideKeyboardAndClearFocus()
            }
            // hidden
            5 -> {
                hideKeyboardAndClearFocus()
                // On hide, the info window closes on the marker of the shown waypoint and of the shown
                // highlight, each only if found.
                if (owner.waypointDetailsLayout.isWaypointInitialized()) {
                    val wpm = owner.waypointMarkerList.firstOrNull { it.waypoint == owner.waypointDetailsLayout.waypoint }
                    wpm?.marker?.hideInfoWindow()
                }
                val hm = owner.highlights.firstOrNull { it == owner.highlightDetailsLayout.highlight}
                hm?.marker?.hideInfoWindow()
                }

        }
    }


}
