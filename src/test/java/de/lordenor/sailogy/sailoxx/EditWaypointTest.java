/*
 * Exercises the editor for a single waypoint on a cruise stored directly in Realm. It covers text,
 * status, highlight, maneuver, visibility, sharing and weather edits; recording, playing and
 * deleting an audio note; taking and removing a camera photo; and importing and uploading a picked
 * video, including a refused upload. storeWaypoint has to run before edit(), since the editor
 * finds its waypoint by the cruise id 7 and position 0 that edit() passes. The video test also
 * calls logInToTheLogbook first, so the upload has a server session and a stored user id.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import com.google.gson.JsonObject;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.data.api.ApiClient;

import io.realm.Realm;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class EditWaypointTest {
    /**
     * The test application, used for permissions, file paths and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A cruise (id 7) with one waypoint in the store, as the logbook screen keeps them. */
    static Waypoint storeWaypoint(String uuid) {
        // Cruise id 7 and a single waypoint at position 0 match the extras edit() passes.
        // copyToRealmOrUpdate lets a route with the same id be written again rather than rejected.
        Route route = new Route(7, "Baltic", "Kiel", "Kiel", new Date(), new Date(), "", "A.B.");
        Waypoint waypoint = new Waypoint("", 54.3, 10.1, 1, 5, Waypoint.WaypointStatus.Sailing, 0, 0, 0, false);
        waypoint.uuid = uuid;
        route.waypoints.add(waypoint);
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(route));
        // Returns the managed copy found by uuid, so the test sees the editor's writes through it.
        return Realm.getDefaultInstance().where(Waypoint.class).equalTo("uuid", uuid).findFirst();
    }

    /**
     * Anna's logbook session on the local server, stored as the logbook tile stores it.
     */
    static void logInToTheLogbook() throws Exception {
        // Starts from a fresh server state. The login's token then becomes the client's auth, and
        // its user id is stored under ml_userId in the login preferences.
        SailogyServer.shared().reset();
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", "anna@example.com");
        credentials.addProperty("password", "segeln123");
        JsonObject login = ApiClient.getService().login(credentials).execute().body();
        ApiClient.setUserAuth(login.get("userAuth").getAsString());
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_login_data), Context.MODE_PRIVATE).edit()
                .putString("ml_userId", login.get("userId").getAsString()).apply();
    }

    private ActivityController<EditWaypointActivity> edit() {
        // setup() takes the editor through create, start and resume, so its views are ready when
        // the test uses them.
        Intent intent = new Intent(app, EditWaypointActivity.class).putExtra("id", 7).putExtra("waypointPosition", 0);
        return Robolectric.buildActivity(EditWaypointActivity.class, intent).setup();
    }

    private static AlertDialog dialog() {
        // Idling first means a dialog shown through posted work already exists when the latest one
        // is taken.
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
        // Done stores the title and moves focus to the description, which is then typed without
        // being confirmed.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Fehmarn bridge", waypoint.title);
        assertTrue(activity.findViewById(R.id.editText_description).hasFocus());
        ((EditText) activity.findViewById(R.id.editText_description)).setText("Under sail, 6 kn");

        // A tap on the status icon steps from Sailing to Motor. The status label instead opens a
        // list in which item 3 is Anchor.
        activity.findViewById(R.id.imageButton_status).performClick();
        assertEquals(Waypoint.WaypointStatus.Motor, waypoint.getStatus());
        activity.findViewById(R.id.textView_status).performClick();
        dialog().getListView().performItemClick(null, 3, 3);
        assertEquals(Waypoint.WaypointStatus.Anchor, waypoint.getStatus());
        assertEquals("Anchor", ((TextView) activity.findViewById(R.id.textView_status)).getText().toString());

        // Highlight item 2 and maneuver item 3 map to BeautifulAnchorage and DropAnchor, and a
        // single tap on visibility flips it to Private.
        activity.findViewById(R.id.button_change_highlight).performClick();
        dialog().getListView().performItemClick(null, 2, 2);
        activity.findViewById(R.id.button_change_maneuver).performClick();
        dialog().getListView().performItemClick(null, 3, 3);
        assertEquals(Waypoint.HighlightType.BeautifulAnchorage, waypoint.getHighlightType());
        assertEquals(Waypoint.Maneuver.DropAnchor, waypoint.getManeuver());
        activity.findViewById(R.id.button_change_visibility).performClick();
        assertEquals("Private", ((TextView) activity.findViewById(R.id.textView_visibility)).getText().toString());

        activity.findViewById(R.id.button_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // 54.3° is 54° plus 0.3 × 60 = 18.000', and 10.1° is 10° plus 0.1 × 60 = 06.000', written
        // in degrees and decimal minutes.
        assertTrue(((TextView) activity.findViewById(R.id.textView_coordinates)).getText().toString().startsWith("54°18.000'N 10°06.000'E"));

        // the weather block's dialog: 3 Bft stores 15 km/h
        activity.findViewById(R.id.layout_weather).performClick();
        AlertDialog weather = dialog();
        ((android.widget.NumberPicker) weather.findViewById(R.id.numberPicker_wind_speed)).setValue(3);
        ((EditText) weather.findViewById(R.id.editText_air_pressure)).setText("1013");
        weather.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1013 hPa", ((TextView) activity.findViewById(R.id.textView_pressure)).getText().toString());

        // The stored waypoint is read after pause, stop and destroy. The asserts therefore check
        // what reached Realm, including the description that was never confirmed with Done.
        // Editing also leaves the waypoint locked.
        controller.pause().stop().destroy();
        Waypoint stored = Realm.getDefaultInstance().where(Waypoint.class).equalTo("uuid", "wp-edit").findFirst();
        assertEquals("Fehmarn bridge", stored.title);
        assertEquals("Under sail, 6 kn", stored.description);
        assertEquals("Anchor", stored.statusName);
        assertEquals(15, stored.windSpeed);
        assertEquals(1013, stored.pressure);
        assertTrue(stored.locked);
    }

    @Test
    public void anAudioNoteIsRecordedPlayedAndDeleted() throws Exception {
        Waypoint waypoint = storeWaypoint("wp-audio");
        // Recording needs the microphone permission granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EditWaypointActivity activity = edit().get();
        // The note's path is the Audio folder under the app's folder in public Pictures, named by
        // cruise id 7 and the waypoint's date in milliseconds.
        File note = new File(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name)), "Audio"), "7_" + waypoint.date.getTime() + ".mp3");
        // Registering a 5000 ms duration for that path lets the shadow player prepare it, so the
        // length shows as 0:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));

        activity.findViewById(R.id.button_record).performClick();
        MediaRecorder recorder = activity.detailsLayout.getAudioPlayer().recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(note.getPath(), shadowOf(recorder).getOutputPath());
        // Nothing is captured under the shadow recorder, so the test writes a few bytes at the
        // path before recording stops.
        Files.write(note.toPath(), new byte[] {1, 2, 3});  // what the microphone gave
        // A second tap on record stops the recording and stores its path on the waypoint.
        activity.findViewById(R.id.button_record).performClick();
        assertEquals(note.getPath(), waypoint.audioPath);

        TextView time = activity.findViewById(R.id.textView_audio);
        assertEquals("0:00 / 0:05", time.getText().toString());
        assertTrue(activity.findViewById(R.id.button_play_pause).isEnabled() && activity.findViewById(R.id.button_delete).isEnabled());
        activity.findViewById(R.id.button_play_pause).performClick();
        assertTrue(activity.detailsLayout.getAudioPlayer().mediaPlayer.isPlaying());
        // After 2500 ms of playback the display shows 0:02, so the seconds are cut, not rounded.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        assertEquals("0:02 / 0:05", time.getText().toString());
        SeekBar seekBar = activity.findViewById(R.id.seekBar_audio);
        // A user seek to 4000 ms plus 200 ms of play gives 4.2 s, shown as 0:04, and stop then
        // returns to the start.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("0:04 / 0:05", time.getText().toString());
        activity.findViewById(R.id.button_stop).performClick();
        assertEquals("0:00 / 0:05", time.getText().toString());

        activity.findViewById(R.id.button_delete).performClick();
        // The neutral button is the delete choice in this dialog. It removes the file, clears the
        // path and disables playback.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(note.exists());
        assertEquals("", waypoint.audioPath);
        assertFalse(activity.findViewById(R.id.button_play_pause).isEnabled());
    }

    @Test
    public void aCameraPhotoBecomesTheWaypointsPicture() throws Exception {
        Waypoint waypoint = storeWaypoint("wp-photo");
        // Storage and location permissions, and a camera app that resolves ACTION_IMAGE_CAPTURE,
        // are set up before the editor starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // as on a phone, the public Pictures folder lies in the external storage (the FileProvider's root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        EditWaypointActivity activity = edit().get();

        activity.findViewById(R.id.imageView_waypoint_image).performClick();
        // Item 0 of the image dialog is the camera. Its intent names an output content URI, into
        // which the test writes a 40×30 JPEG as a camera would.
        dialog().getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        try (OutputStream photo = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // Delivering RESULT_OK makes the written photo the waypoint's image, and the video upload
        // button stays hidden for a photo.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(new File(waypoint.imagePath).length() > 0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_upload_video).getVisibility());
        // a long press offers to replace or remove it
        activity.findViewById(R.id.imageView_waypoint_image).performLongClick();
        // In the long-press dialog the negative button removes the picture, leaving an empty path
        // and no drawable.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", waypoint.imagePath);
        assertEquals(null, ((android.widget.ImageView) activity.findViewById(R.id.imageView_waypoint_image)).getDrawable());
    }

    @Test
    public void aPickedVideoIsStoredAndUploaded() throws Exception {
        logInToTheLogbook();
        Waypoint waypoint = storeWaypoint("wp-video");
        Realm.getDefaultInstance().executeTransaction(r -> waypoint.remoteId = "v1");
        File clip = new File(app.getFilesDir(), "clip.mp4");
        // 2048 bytes is 2048 / 1024 = 2.0 kB, the size the upload confirmation shows below.
        Files.write(clip.toPath(), new byte[2048]);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        EditWaypointActivity activity = edit().get();

        // the picker's answer (request 12) is copied into the logbook's pictures
        activity.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, "de.lordenor.sailogy", clip)));
        // The copy keeps the .mp4 extension and all 2048 bytes.
        assertTrue(waypoint.videoPath.endsWith(".mp4"));
        assertEquals(2048, new File(waypoint.videoPath).length());
        // a tap plays it through the FileProvider
        activity.findViewById(R.id.imageView_waypoint_image).performClick();
        assertEquals("content", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        activity.findViewById(R.id.button_upload_video).performClick();
        AlertDialog confirm = dialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("2.0 kB"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload finishes asynchronously, so Await.until polls for the flag. After that, the
        // cruise's upload_size counts the clip's 2048 bytes.
        Await.until(() -> waypoint.videoUploaded);
        Route route = waypoint.routes.first();
        assertEquals(2048, route.upload_size);

        // refused (another user's cruise): "upload later" hides and locks the cruise
        Realm.getDefaultInstance().executeTransaction(r -> route.uuid = "7f3c2a10-5101-4c6e-9a51-000000005101");
        // With that uuid the same upload is refused, and a new dialog appears whose neutral button
        // reads the lock-cruise string. The wait checks both conditions, so the earlier
        // confirmation is not mistaken for it.
        activity.findViewById(R.id.button_upload_video).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != confirm && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString().equals(app.getString(R.string.upload_lock_cruise)));
        // Pressing the refusal dialog's positive button leaves the route hidden and locked.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(route.visible);
        assertTrue(route.locked);
    }
}
