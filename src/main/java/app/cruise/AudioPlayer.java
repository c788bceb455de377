package app.cruise;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {
    public static final String TAG = "Wa";

    public MediaPlayer mediaPlayer;
    public MediaRecorder recorder;
    public AudioCallback callback;
    public String dataSourcePath;
    public boolean recording = false;
    public int recordingTime = 0;

    public boolean sourcePrepared = false;
    /**
     * needsPrepare marks whether start() must call prepare() first. sourcePrepared marks whether
     * the data source has been set.
     */
    public boolean needsPrepare = true;
    /**
     * Set when the player was stopped (AudioPlaybackClickListener); it must be prepared again
     * before it plays.
     */
    public boolean stopped = false;


    public AudioPlayer(String dataSourcePath, AudioCallback callback) {
        this.dataSourcePath = dataSourcePath;
        this.callback = callback;

        mediaPlayer = new MediaPlayer();
    }

    public void prepareSource() {
        // set the data source and prepare the player once
        Log.d(TAG, "setDataSource(): didSetDataSource - " + sourcePrepared);
        // Runs only once per source. On IOException both flags stay as they were, so the next call
        // tries again.
        if (!sourcePrepared) {
            try {
                mediaPlayer.setDataSource(dataSourcePath);
                mediaPlayer.prepare();
                needsPrepare = false;
                sourcePrepared = true;
                Log.d(TAG, "data source set and prepared");
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.reset();
            }
        }
    }

    public void start() {
        Log.d(TAG, "start(): needsPrepare - " + needsPrepare);
        // Prepares on demand. If preparing fails, playback is not started and needsPrepare stays
        // true, so the next start() retries.
        if (needsPrepare) {
            try {
                mediaPlayer.prepare();
                needsPrepare = false;
                Log.d(TAG, "prepared");
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "start(): prepare() failed");
                return;
            }
        }

        mediaPlayer.start();
        Log.d(TAG, "started");

    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Records from the microphone into the data source file, replacing what it held. Without a
     * microphone or the permission to use it nothing is recorded.
     */
    public void startRecording() {
        if (recording) {
            return;
        }
        stopPlaying();
        new File(dataSourcePath).getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(dataSourcePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recording = true;
    }

    public void startPlaying() {
        if (stopped) {
            stopped = false;
            needsPrepare = true;
        }
        prepareSource();
        start();
    }

    public void pausePlaying() {
        if (sourcePrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops playback and goes back to the start of the note.
     */
    public void stopPlaying() {
        if (sourcePrepared && !stopped) {
            pausePlaying();
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Moves playback to the position in milliseconds.
     */
    public void setPlaybackPosition(int position) {
        if (sourcePrepared && !stopped) {
            mediaPlayer.seekTo(position);
        }
    }

    public void stopRecording() {
        recordingTime = 0;
        boolean saved = false;

        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
                saved = true;
            } catch(RuntimeException stopException){
                stopException.printStackTrace();
                recorder.release();
                recorder = null;
            }

        }

        recording = false;

        // prepare source for playback
        mediaPlayer.reset();
        sourcePrepared = false;
        stopped = false;
        prepareSource();
        if (saved) {
            // the saved recording becomes the waypoint's audio note
            callback.onRecordingSaved();
        }
    }

    /**
     * Told when a recording was saved to the data source file (WaypointAudioHolder).
     */
    public interface AudioCallback {
        void onRecordingSaved();
    }
}
