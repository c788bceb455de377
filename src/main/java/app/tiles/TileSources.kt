/*
 * Holds shared tile providers created on first access: a street-map provider, and a sea-mark
 * provider wrapped so that each tile is drawn from four tiles one zoom level deeper.
 */
package app.tiles

object TileSources {
    val osmProvider = OpenStreetMapTileProvider()
    val seaMapProvider = QuadTileProvider(SeaMarkTileProvider())

    init {
        QuadTileProvider(MarineTrafficTileProvider())
        QuadTileProvider(WeatherTileProvider(WeatherTileProvider.WeatherLayer.WIND))
        QuadTileProvider(WeatherTileProvider(WeatherTileProvider.WeatherLayer.AIR_PRESSURE))
        QuadTileProvider(WeatherTileProvider(WeatherTileProvider.WeatherLayer.TEMPERATURE))
        QuadTileProvider(WeatherTileProvider(WeatherTileProvider.WeatherLayer.PRECIPITATION))
        QuadTileProvider(WeatherTileProvider(WeatherTileProvider.WeatherLayer.WAVE_HEIGHT))
    }
}
