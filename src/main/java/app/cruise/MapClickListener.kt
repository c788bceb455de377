/*
 * Map click listener that hides the fragment's bottom sheet on a tap on the map, closing any
 * waypoint or highlight details it was showing.
 */
package app.cruise

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class MapClickListener(private val view: SailoxxMapFragment) : GoogleMap.OnMapClickListener {

    override fun onMapClick(point: LatLng?) {
        view.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

}
