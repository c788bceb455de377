package app.cruise

import android.media.MediaPlayer

/**
 * A gallery page's video plays over and over.
 */
object VideoPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        player.isLooping = true
    }
}
