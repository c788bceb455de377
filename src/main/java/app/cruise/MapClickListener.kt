package app.cruise

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class MapClickListener(private val view: SailoxxMapFragment) : c.f.a.a.i.b_2.b_3 {

    /**
     * Any tap on the map hides the bottom sheet completely.
     */
    override fun a(point: LatLng?) {
        view.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

}
