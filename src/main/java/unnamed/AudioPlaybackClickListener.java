/*
 * Handles clicks on the audio controls of a waypoint details view, with kind choosing one of two
 * actions. Kind 0 stops the shared AudioPlayer and resets the controls. It rewinds the seek bar to
 * 0, swaps the play/pause icon back to play, disables and dims the stop button, and rewrites the
 * time label from the player's duration. Kind 1 resets the player, stops recording and deletes the
 * recorded file from disk. It then clears the waypoint's stored audio path and saves the waypoint.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ResourceIds;
import app.cruise.AudioPlayer;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.views.WaypointDetailsLayout;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class AudioPlaybackClickListener implements View.OnClickListener {
    // selects whether playback is stopped or the recording is deleted
    public final int kind;
    /**
     * The WaypointDetailsLayout whose views and waypoint are used; it is cast on every use, so it
     * must be of that type.
     */
    public final Object target;
    /**
     * The AudioPlayer that both actions work on: its mediaPlayer is stopped for kind 0 and reset
     * for kind 1.
     */
    public final Object player;
    // the date format when stopping, the audio file when deleting
    public final Object value;

    public AudioPlaybackClickListener(int kind, Object target, Object player, Object value) {
        this.kind = kind;
        this.target = target;
        this.player = player;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            AudioPlayer audioPlayer = (AudioPlayer) this.player;
            audioPlayer.mediaPlayer.stop();
            // The stop is recorded in the AudioPlayer's own flag as well as in the MediaPlayer
            // itself.
            audioPlayer.stopped = true;
            SeekBar seekBar = (SeekBar) ((WaypointDetailsLayout) this.target).findCachedViewById(ResourceIds.seekBar_audio);
            Intrinsics.checkNotNullExpressionValue(seekBar, "seekBar_audio");
            // checkNotNullExpressionValue throws a NullPointerException naming the view if the
            // cached lookup returned null, before any change is made to that view.
            seekBar.setProgress(0);
            ((ImageButton) ((WaypointDetailsLayout) this.target).findCachedViewById(ResourceIds.button_play_pause)).setImageResource(R.drawable.ic_play_arrow_black_24dp);
            // The same stop button is looked up twice: once to disable it and once to set it to
            // half opacity.
            ImageButton buttonToDisable = (ImageButton) ((WaypointDetailsLayout) this.target).findCachedViewById(ResourceIds.button_stop);
            Intrinsics.checkNotNullExpressionValue(buttonToDisable, "button_stop");
            buttonToDisable.setEnabled(false);
            ImageButton buttonToDim = (ImageButton) ((WaypointDetailsLayout) this.target).findCachedViewById(ResourceIds.button_stop);
            Intrinsics.checkNotNullExpressionValue(buttonToDim, "button_stop");
            buttonToDim.setAlpha(0.5f);
            MediaPlayer mediaPlayer = ((AudioPlayer) this.player).mediaPlayer;
            Intrinsics.checkNotNullExpressionValue(mediaPlayer, "mediaPlayerHelper.mediaPlayer");
            // getDuration returns milliseconds, and wrapping it in a Date lets the given
            // SimpleDateFormat render it. For example, 75000 ms becomes a Date 75 seconds after
            // the epoch, which is then formatted by the pattern passed in as value.
            int duration = mediaPlayer.getDuration();
            Date date = new Date(duration);
            TextView textView = (TextView) ((WaypointDetailsLayout) this.target).findCachedViewById(ResourceIds.textView_audio);
            Intrinsics.checkNotNullExpressionValue(textView, "textView_audio_time");
            // The zero_from_duration string resource takes the formatted duration as its argument.
            // The result is passed once more through String.format with an empty argument array
            // before it is shown.
            String string = ((WaypointDetailsLayout) this.target).getContext().getString(R.string.zero_from_duration, ((SimpleDateFormat) this.value).format(date));
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026mat.format(dateDuration))");
            Object[] formatArgs = new Object[0];
            String format = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            textView.setText(format);
        } else if (kind == 1) {
            ((AudioPlayer) this.player).mediaPlayer.reset();
            ((AudioPlayer) this.player).stopRecording();
            // For deleting, the player is reset and recording stopped before the file at value's
            // path is removed through deleteFileFor.
            WaypointDetailsLayout waypointDetailsLayout = (WaypointDetailsLayout) this.target;
            String path = ((File) this.value).getPath();
            Intrinsics.checkNotNullExpressionValue(path, "audioFile.path");
            WaypointDetailsLayout.deleteFileFor(waypointDetailsLayout, path);
            // The waypoint's audio path is set to null first, and then updateWaypoint is called
            // with that same waypoint, so the saved record no longer names the deleted file.
            WaypointDetailsLayout.getRealmManager((WaypointDetailsLayout) this.target).setAudioPath(((WaypointDetailsLayout) this.target).getWaypoint(), (String) null);
            WaypointDetailsLayout.getRealmManager((WaypointDetailsLayout) this.target).updateWaypoint(((WaypointDetailsLayout) this.target).getWaypoint());
        } else {
            // Only kinds 0 and 1 are handled; throw null raises a NullPointerException for any
            // other kind.
            throw null;
        }
    }
}
