package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.R;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EditWaypointTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A cruise (id 7) with one waypoint in the store, as the logbook screen keeps them. */
    static Waypoint storeWaypoint(String uuid) {
        Route route = new Route(7, "Baltic", "Kiel", "Kiel", new Date(), new Date(), "", "A.B.");
        Waypoint waypoint = new Waypoint("", 54.3, 10.1, 1, 5, Waypoint.WaypointStatus.Sailing, 0, 0, 0, false);
        waypoint.uuid = uuid;
        route.waypoints.add(waypoint);
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(route));
        return Realm.getDefaultInstance().where(Waypoint.class).equalTo("uuid", uuid).findFirst();
    }

    private ActivityController<EditWaypointActivity> edit() {
        Intent intent = new Intent(app, EditWaypointActivity.class).putExtra("id", 7).putExtra("waypointPosition", 0);
        return Robolectric.buildActivity(EditWaypointActivity.class, intent).setup();
    }

    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void titleDescriptionStatusAndWeatherAreStored() {
        Waypoint waypoint = storeWaypoint("wp-edit");
        ActivityController<EditWaypointActivity> controller = edit();
        EditWaypointActivity activity = controller.get();

        EditText title = activity.findViewById(R.id.editText_title);
        title.setText("Fehmarn bridge");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Fehmarn bridge", waypoint.title);
        assertTrue(activity.findViewById(R.id.editText_description).hasFocus());
        ((EditText) activity.findViewById(R.id.editText_description)).setText("Under sail, 6 kn");

        activity.findViewById(R.id.imageButton_status).performClick();
        assertEquals(Waypoint.WaypointStatus.Motor, waypoint.getStatus());
        activity.findViewById(R.id.textView_status).performClick();
        dialog().getListView().performItemClick(null, 3, 3);
        assertEquals(Waypoint.WaypointStatus.Anchor, waypoint.getStatus());
        assertEquals("Anchor", ((TextView) activity.findViewById(R.id.textView_status)).getText().toString());

        // the weather block's dialog: 3 Bft stores 15 km/h
        activity.findViewById(R.id.layout_weather).performClick();
        AlertDialog weather = dialog();
        ((android.widget.NumberPicker) weather.findViewById(R.id.numberPicker_wind_speed)).setValue(3);
        ((EditText) weather.findViewById(R.id.editText_air_pressure)).setText("1013");
        weather.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1013 hPa", ((TextView) activity.findViewById(R.id.textView_pressure)).getText().toString());

        controller.pause().stop().destroy();
        Waypoint stored = Realm.getDefaultInstance().where(Waypoint.class).equalTo("uuid", "wp-edit").findFirst();
        assertEquals("Fehmarn bridge", stored.title);
        assertEquals("Under sail, 6 kn", stored.description);
        assertEquals("Anchor", stored.statusName);
        assertEquals(15, stored.windSpeed);
        assertEquals(1013, stored.pressure);
    }

    @Test
    public void anAudioNoteIsRecordedPlayedAndDeleted() throws Exception {
        Waypoint waypoint = storeWaypoint("wp-audio");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EditWaypointActivity activity = edit().get();
        File note = new File(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name)), "Audio"), "7_" + waypoint.date.getTime() + ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));

        activity.findViewById(R.id.button_record).performClick();
        MediaRecorder recorder = activity.detailsLayout.getAudioPlayer().recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(note.getPath(), shadowOf(recorder).getOutputPath());
        Files.write(note.toPath(), new byte[] {1, 2, 3});  // what the microphone gave
        activity.findViewById(R.id.button_record).performClick();
        assertEquals(note.getPath(), waypoint.audioPath);

        TextView time = activity.findViewById(R.id.textView_audio);
        assertEquals("0:00 / 0:05", time.getText().toString());
        activity.findViewById(R.id.button_play_pause).performClick();
        assertTrue(activity.detailsLayout.getAudioPlayer().mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        assertEquals("0:02 / 0:05", time.getText().toString());
        SeekBar seekBar = activity.findViewById(R.id.seekBar_audio);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("0:04 / 0:05", time.getText().toString());
        activity.findViewById(R.id.button_stop).performClick();
        assertEquals("0:00 / 0:05", time.getText().toString());

        activity.findViewById(R.id.button_delete).performClick();
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(note.exists());
        assertEquals("", waypoint.audioPath);
        assertFalse(activity.findViewById(R.id.button_play_pause).isEnabled());
    }
}
