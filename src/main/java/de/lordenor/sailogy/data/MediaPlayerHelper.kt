package de.lordenor.sailogy.data

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.SystemClock
import java.io.File
import java.io.IOException

/**
 * Records and plays the audio note stored at path. onChanged runs each time a new recording has
 * been saved to that file.
 */
class MediaPlayerHelper(private val path: String, private val onChanged: () -> Unit) {

    val mediaPlayer = MediaPlayer()

    private var recorder: MediaRecorder? = null
    private var sourcePrepared = false

    var isRecording = false
        private set

    val recording = Recording()

    /**
     * The running recording's clock.
     */
    class Recording {
        internal var startTime = 0L

        /**
         * Milliseconds since the recording started; 0 while none runs.
         */
        val timeElapsed: Int
            get() = if (startTime == 0L) 0 else (SystemClock.elapsedRealtime() - startTime).toInt()
    }

    /**
     * Sets the file as the player's source and prepares it, once. An unreadable file leaves the
     * player unprepared, and the next call tries again.
     */
    fun prepareSource() {
        if (sourcePrepared) {
            return
        }
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
            sourcePrepared = true
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.reset()
        }
    }

    /**
     * Records from the microphone into the file, replacing what it held. Without a microphone or
     * the permission to use it nothing is recorded.
     */
    fun startRecording() {
        if (isRecording) {
            return
        }
        stopPlaying()
        File(path).parentFile?.mkdirs()
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(path)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        recording.startTime = SystemClock.elapsedRealtime()
        isRecording = true
    }

    /**
     * Ends the recording. A recording that captured nothing is deleted; a saved one becomes the
     * playback source and onChanged runs.
     */
    fun stopRecording() {
        val mediaRecorder = recorder ?: return
        recorder = null
        isRecording = false
        recording.startTime = 0L
        val saved = try {
            mediaRecorder.stop()
            true
        } catch (e: RuntimeException) {
            File(path).delete()
            false
        } finally {
            mediaRecorder.release()
        }
        if (saved) {
            mediaPlayer.reset()
            sourcePrepared = false
            prepareSource()
            onChanged()
        }
    }

    fun startPlaying() {
        prepareSource()
        if (sourcePrepared) {
            mediaPlayer.start()
        }
    }

    fun pausePlaying() {
        if (sourcePrepared && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }

    /**
     * Stops playback and goes back to the start of the note.
     */
    fun stopPlaying() {
        if (sourcePrepared) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
            mediaPlayer.seekTo(0)
        }
    }

    /**
     * Moves playback to the position in milliseconds.
     */
    fun setPlaybackPosition(position: Int) {
        if (sourcePrepared) {
            mediaPlayer.seekTo(position)
        }
    }
}
