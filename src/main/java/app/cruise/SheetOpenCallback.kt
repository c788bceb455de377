/*
 * Once the map has finished loading, asks the fragment to zoom to its waypoints, passing true.
 */
package app.cruise

import com.google.android.gms.maps.GoogleMap

internal class SheetOpenCallback(private val view: SailoxxMapFragment) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        view.zoomToWaypoints(true)
    }

}
