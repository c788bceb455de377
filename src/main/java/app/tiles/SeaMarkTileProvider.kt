/*
 * Supplies 256 px sea-mark overlay tiles from a remote server, but only for zooms 9 through 18;
 * other zooms return null, so no tile is fetched.
 */
package app.tiles

import com.google.android.gms.maps.model.UrlTileProvider
import java.net.URL

class SeaMarkTileProvider : UrlTileProvider(256, 256) {
    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        var url: URL? = null

        val urlFormat = String.format("https://tiles.openseamap.org/seamark/%d/%d/%d.png", zoom, x, y)

        // When wrapped by QuadTileProvider, a zoom-8 request reads children at zoom 9, while a
        // zoom-18 request finds none at 19 and falls back to zoom 18.
        if (zoom in 9..18) {
            url = URL(urlFormat)
        }

        return url
    }
}
