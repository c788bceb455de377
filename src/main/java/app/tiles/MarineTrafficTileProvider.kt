/*
 * Supplies 256 px ship-position overlay tiles by filling zoom, x and y into a fixed remote URL.
 * Unlike the other URL providers it applies no zoom limit, so every request produces a URL.
 */
package app.tiles

import com.google.android.gms.maps.model.UrlTileProvider
import java.net.URL

class MarineTrafficTileProvider : UrlTileProvider(256, 256) {
    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
        return URL(
            String.format(
                "https://tiles.marinetraffic.com/ais_helpers/shiptilesingle.aspx?output=png&sat=1&grouping=shiptype&tile_size=256&legends=1&zoom=%d&X=%d&Y=%d",
                zoom,
                x,
                y
            )
        )
    }
}
