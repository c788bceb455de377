/*
 * Wraps another TileProvider and fetches the 2×2 block of child tiles one zoom level deeper,
 * drawing them into a single bitmap. A child that is absent leaves its quarter transparent. If all
 * four children are absent, the call falls back to the wrapped provider's own tile at the
 * requested position.
 */
package app.tiles

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream

// Builds one 512px tile from the four tiles of the next zoom level.
class QuadTileProvider(private val tileProvider: TileProvider) : TileProvider {
    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        // Assumes 256 px children, since each one is drawn at a fixed 256 px offset.
        val size = 256 * 2
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Tile (x, y) at zoom z covers children (2x..2x+1, 2y..2y+1) at z+1; for example, (3, 5,
        // 10) reads (6,10), (7,10), (6,11) and (7,11) at zoom 11.
        val xx = x * 2
        val yy = y * 2
        val zoomZoom = zoom + 1

        val a = tileProvider.getTile(xx, yy, zoomZoom)
        val b = tileProvider.getTile(xx + 1, yy, zoomZoom)
        val c = tileProvider.getTile(xx, yy + 1, zoomZoom)
        val d = tileProvider.getTile(xx + 1, yy + 1, zoomZoom)

        var hasTile = false

        if (a != TileProvider.NO_TILE || b != TileProvider.NO_TILE || c != TileProvider.NO_TILE || d != TileProvider.NO_TILE) {
            hasTile = true

            val paint = Paint()
            if (a != TileProvider.NO_TILE) {
                // Each decoded child is recycled right after drawing, so at most one extra child
                // bitmap is held at a time.
                val aBitmap = BitmapFactory.decodeByteArray(a.data, 0, a.data.size)
                canvas.drawBitmap(aBitmap, 0F, 0F, paint)
                aBitmap.recycle()
            }
            if (b != TileProvider.NO_TILE) {
                val bBitmap = BitmapFactory.decodeByteArray(b.data, 0, b.data.size)
                canvas.drawBitmap(bBitmap, 256F, 0F, paint)
                bBitmap.recycle()
            }
            if (c != TileProvider.NO_TILE) {
                val cBitmap = BitmapFactory.decodeByteArray(c.data, 0, c.data.size)
                canvas.drawBitmap(cBitmap, 0F, 256F, paint)
                cBitmap.recycle()
            }
            if (d != TileProvider.NO_TILE) {
                val dBitmap = BitmapFactory.decodeByteArray(d.data, 0, d.data.size)
                canvas.drawBitmap(dBitmap, 256F, 256F, paint)
                dBitmap.recycle()
            }
        }

        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value is ignored and the transparent quarters are kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val data = stream.toByteArray()
        stream.close()

        return if (hasTile) {
            Tile(size, size, data)
        }
        else {
            // With no children at zoom+1, the wrapped provider's tile at the same zoom is returned
            // unchanged, which may itself be NO_TILE.
            tileProvider.getTile(x, y, zoom)
        }
    }
}
