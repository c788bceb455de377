/*
 * Handles marker taps by looking the tapped marker up among the fragment's waypoint markers and
 * its highlights. On a match it shows the matching bottom-sheet panel, hides the other one and
 * fills the shown panel with details. It then opens the sheet collapsed, with a white background
 * for waypoints and the highlight orange for highlights. Both lists are searched on every tap, and
 * the map's own marker handling still runs afterwards.
 */
package app.cruise

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.ResourceIds
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.lordenor.sailogy.R
import androidx.core.content.ContextCompat

internal class MarkerSelectListener(private val view: SailoxxMapFragment) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker?): Boolean {
        // Markers are matched by equality. A marker found in neither list leaves the sheet exactly
        // as it was.
        view.waypointMarkerList.find { marker == it.marker }?.let {
            view.requireView().findViewById<LinearLayout>(ResourceIds.bottom_sheet).setBackgroundColor(ContextCompat.getColor(view.context!!, android.R.color.white))
            view.requireView().findViewById<NestedScrollView>(ResourceIds.bottom_sheet_waypoint).visibility = View.VISIBLE
            view.requireView().findViewById<NestedScrollView>(ResourceIds.bottom_sheet_highlight).visibility = View.GONE
            view.waypointDetailsLayout.setWaypointDetails(it.waypoint)
            view.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        // This lookup runs even after a waypoint match. A marker present in both lists would
        // therefore end up showing the highlight panel, because this block runs second.
        view.highlights.find { marker == it.marker }?.let {
                view.requireView().findViewById<LinearLayout>(ResourceIds.bottom_sheet).setBackgroundColor(ContextCompat.getColor(view.context!!, R.color.colorHighlightOrange))
            view.requireView().findViewById<NestedScrollView>(ResourceIds.bottom_sheet_highlight).visibility = View.VISIBLE
            view.requireView().findViewById<NestedScrollView>(ResourceIds.bottom_sheet_waypoint).visibility = View.GONE
             view.highlightDetailsLayout.setHighlightDetails(it)
            view.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

        }
        // Returning false tells the map the event was not consumed, so its default marker
        // behaviour (camera move, info window) still happens.
        return false
    }

}
