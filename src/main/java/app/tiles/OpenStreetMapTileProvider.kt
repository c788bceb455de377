/*
 * Supplies 512 px street-map tiles from a remote server and returns no URL outside zoom 0 to 19.
 * At construction it picks a high-resolution server when screen density is 1.5 or more.
 */
package app.tiles

import android.content.res.Resources
import com.google.android.gms.maps.model.UrlTileProvider
import java.net.URL

class OpenStreetMapTileProvider : UrlTileProvider(512, 512) {
    private val urlFormat: String

    init {
        // System resources reflect the device screen; the server choice is fixed for the object's
        // lifetime.
        val density = Resources.getSystem().displayMetrics.density

        var urlFormat = "https://tile.openstreetmap.org/%d/%d/%d.png"

        if (density >= 1.5F) {
            urlFormat = "https://osm.rrze.fau.de/osmhd/%d/%d/%d.png"
        }

        this.urlFormat = urlFormat
    }

    /**
     * Returning null tells UrlTileProvider there is no tile at that position.
     */
    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        var url: URL? = null

        val urlFormat = String.format(urlFormat, zoom, x, y)

        if (0 <= zoom && zoom <= 19) {
            url = URL(urlFormat)
        }

        return url
    }
}
