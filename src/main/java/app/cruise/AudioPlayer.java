package app.cruise;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import app.waypoint.details.WaypointAudioHolder;
import de.lordenor.sailogy.views.WaypointDetailsLayout;

import java.io.IOException;

public class AudioPlayer {
    public static final String TAG = "Wa";

    public MediaPlayer player;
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


    public AudioPlayer(String dataSourcePath, AudioCallback callback) {
        this.dataSourcePath = dataSourcePath;
        this.callback = callback;

        player = new MediaPlayer();
    }

    public void prepareSource() {
        // set the data source and prepare the player once
        Log.d(TAG, "setDataSource(): didSetDataSource - " + sourcePrepared);
        // Runs only once per source. On IOException both flags stay as they were, so the next call
        // tries again.
        if (!sourcePrepared) {
            try {
                player.setDataSource(dataSourcePath);
                player.prepare();
                needsPrepare = false;
                sourcePrepared = true;
                Log.d(TAG, "data source set and prepared");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        Log.d(TAG, "start(): needsPrepare - " + needsPrepare);
        // Prepares on demand. If preparing fails, playback is not started and needsPrepare stays
        // true, so the next start() retries.
        if (needsPrepare) {
            try {
                player.prepare();
                needsPrepare = false;
                Log.d(TAG, "prepared");
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "start(): prepare() failed");
                return;
            }
        }

        player.start();
        Log.d(TAG, "started");

    }

    public void stopRecording() {
        recordingTime = 0;

        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;

            } catch(RuntimeException stopException){
                stopException.printStackTrace();
                WaypointAudioHolder holder = (WaypointAudioHolder) callback;
                WaypointDetailsLayout layout = holder.layout;
                String path = holder.audioFile.getPath();
                WaypointDetailsLayout.setAudioFilePath(layout, path);
                WaypointDetailsLayout.getListener(holder.layout).onAudioPathChanged(holder.layout.getWaypoint(), (String) null);
                WaypointDetailsLayout.getListener(holder.layout).onWaypointChanged(holder.layout.getWaypoint());
            }

        }

        recording = false;

        // prepare source for playback
        player.reset();
        sourcePrepared = false;
        prepareSource();
    }

    /**
     * Declares no methods. stopRecording casts implementations to WaypointAudioHolder.
     */
    public interface AudioCallback {
    }
}
