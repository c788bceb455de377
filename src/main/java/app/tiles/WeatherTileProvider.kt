/*
 * Downloads weather overlay tiles for one chosen layer, reading the whole HTTP response body into
 * memory and wrapping it as a 256 px tile. Zooms outside 1 to 7 get NO_TILE without any request. A
 * failed download returns null, which the map API treats as a tile that is unavailable now and may
 * be requested again, whereas NO_TILE means no tile exists.
 */
package app.tiles

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class WeatherTileProvider(private val layer: WeatherTileProvider.WeatherLayer) : TileProvider {

    /**
     * layerName becomes a path segment of the tile URL; for example, WIND puts wind_stream before
     * the zoom, x and y segments.
     */
    enum class WeatherLayer(val layerName: String) {
        WIND("wind_stream"),
        AIR_PRESSURE("surface_pressure"),
        TEMPERATURE("air_temperature"),
        PRECIPITATION("precipitation"),
        WAVE_HEIGHT("significant_wave_height")
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        var url: URL? = null

        val urlFormat = "https://weather.openportguide.de/tiles/actual/" + layer.layerName + "/5/%d/%d/%d.png"
        val stringUrl = String.format(urlFormat, zoom, x, y)

        if (zoom in 1..7) {
            url = URL(stringUrl)
        }

        if (url != null) {
            var urlConnection: HttpURLConnection? = null
            var inputStream: InputStream? = null
            try {
                urlConnection = url.openConnection() as HttpURLConnection
                // Each request carries a fixed Referer header.
                urlConnection.setRequestProperty("Referer", "https://map.openseamap.org/weather.php")
                inputStream = urlConnection.inputStream

                val byteArrayOutputStream = ByteArrayOutputStream()
                // Copies the body in 4 KB chunks until read returns -1 at end of stream; the
                // declared 256 px size is not checked against the image's real dimensions.
                val tmpByte = ByteArray(4 * 1024)
                var bytesRead = inputStream.read(tmpByte)
                while (bytesRead != -1) {
                    byteArrayOutputStream.write(tmpByte, 0, bytesRead)
                    bytesRead = inputStream.read(tmpByte)
                }
                // Returning from inside try still runs the finally block, so the stream and
                // connection are closed on success as well.
                return Tile(256, 256, byteArrayOutputStream.toByteArray())
            } catch (e: IOException) {
            } finally {
                // Close failures are swallowed so that disconnect still runs.
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                }
                urlConnection?.disconnect()
            }
        }
        else {
            return TileProvider.NO_TILE
        }

        // Reached only when an IOException was caught, for example when opening the connection
        // fails or an HTTP error status makes inputStream throw.
        return null
    }
}
