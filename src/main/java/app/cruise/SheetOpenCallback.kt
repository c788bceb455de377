package app.cruise

internal class SheetOpenCallback(private val view: SailoxxMapFragment) : c.f.a.a.i.b_2.c_2 {
    /**
     * Whenever this is invoked, the map zooms to fit the waypoints.
     */
    override fun a() {
        view.zoomToWaypoints(true)
    }

}
