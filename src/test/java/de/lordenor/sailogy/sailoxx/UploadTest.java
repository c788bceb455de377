/*
 * Tests uploading a cruise and sharing it against a local logbook server. uploadPage logs in
 * through ApiClient, adds two waypoints to the booked route inside a Realm transaction, opens the
 * upload tab and declines the first-photo offer. The first test checks the offline refusal, the
 * server's Unauthorized answer without a session, and a full upload whose title, waypoints, photo
 * and video are then read back from the server. The second checks that sharing asks for an upload
 * first, that the share link ends in the server's secret, and that resetting the trip empties the
 * shared copy. The server's copy is read through the shared-cruise address via sharedCruise.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.data.api.ApiClient;

import io.realm.Realm;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class UploadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static AlertDialog dialog() {
        // Dialogs appear through posted work, so the main looper is drained before the latest
        // dialog is taken; each call idles again, so it can follow any click.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // A dialog without a plain message has no such view, which is why the wait for the
        // unauthorized answer first checks that the view exists.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The logbook screen of Anna's first booking, logged in to the logbook, on its upload page with two waypoints (the newer with a video). */
    private SailoxxDetailsActivity uploadPage() throws Exception {
        Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        JsonObject login = new JsonObject();
        login.addProperty("username", "anna@example.com");
        login.addProperty("password", "segeln123");
        // The login runs synchronously against the local server, and the returned userAuth token
        // becomes the session for all later API calls.
        ApiClient.setUserAuth(ApiClient.getService().login(login).execute().body().get("userAuth").getAsString());
        File video = new File(app.getFilesDir(), "harbour.mp4");
        // Eight bytes are written, the length the first test later expects back from the server's
        // copy of the video.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The route is the one whose id the tile's intent carries; 0 is used when the extra is
        // missing.
        Route route = Realm.getDefaultInstance().where(Route.class).equalTo("id", intent.getIntExtra("id", 0)).findFirst();
        Realm.getDefaultInstance().executeTransaction(r -> {
            Waypoint first = new Waypoint("Leaving Kiel", 54.32, 10.14, 2, 5, Waypoint.WaypointStatus.Motor, 0, 0, 0, false);
            first.title = "Departure";
            Waypoint second = new Waypoint("", 54.36, 10.20, 5, 5, Waypoint.WaypointStatus.Sailing, 44, 5900, 1, false);
            second.title = "Holtenau";
            second.videoPath = video.getPath();
            // The first waypoint is appended and the second is inserted at index 0, so the list
            // holds the newer one first, and only index 0 has a video.
            route.waypoints.add(r.copyToRealm(first));
            route.waypoints.add(0, r.copyToRealm(second));
        });
        SailoxxDetailsActivity activity = Logbook.open(intent);
        ((TabLayout) activity.findViewById(R.id.tabLayout_tablayout_viewpager)).getTabAt(3).select();
        // the page offers a first photo
        assertEquals(app.getString(R.string.upload_first_photo_question), message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return activity;
    }

    private static JsonObject sharedCruise(String link) throws Exception {
        // The whole reply is read as UTF-8, and only its cruise object is returned.
        return JsonParser.parseString(new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("cruise");
    }

    @Test
    public void theCruiseIsUploadedWholeWithItsVideoAndRefusedOffline() throws Exception {
        SailoxxDetailsActivity activity = uploadPage();
        Route route = activity.cruise;
        File photo = new File(app.getFilesDir(), "kiel.jpg");
        // Four bytes are written and attached to the older waypoint at index 1, and the photo
        // check later reads them back as four bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Realm.getDefaultInstance().executeTransaction(r -> route.waypoints.get(1).imagePath = photo.getPath());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network is saved before it is cleared so it can be restored; without one, the
        // upload stops at the no-internet dialog.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.button_upload).performClick();
        assertEquals(app.getString(R.string.error_no_internet), message(dialog()));
        dialog().dismiss();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // without a logbook session the server refuses the page
        String session = ApiClient.getUserAuth();
        // Clearing the token sends the upload without a session, and the server's Unauthorized
        // answer appears as the dialog's message.
        ApiClient.setUserAuth(null);
        activity.findViewById(R.id.button_upload).performClick();
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The answer comes from a background call, so the test waits until the latest dialog shows
        // a plain message equal to Unauthorized.
        Await.until(() -> dialog().findViewById(android.R.id.message) != null && message(dialog()).equals("Unauthorized"));
        dialog().dismiss();
        ApiClient.setUserAuth(session);

        activity.findViewById(R.id.button_upload).performClick();
        // The neutral choice is the upload with the video, as the videoUploaded check below
        // confirms.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The last upload date is the signal that the upload has finished, so the checks after it
        // can read the server's state.
        Await.until(() -> route.getLastUploadDate() != null);
        assertTrue(route.waypoints.get(0).videoUploaded);
        // the uploaded waypoints are known to the server: their comments, and the photo at its address
        assertEquals(route.waypoints.get(1).uuid, route.waypoints.get(1).remoteId);
        assertEquals(4, new URL(route.waypoints.get(1).imageUrl).openStream().readAllBytes().length);
        // The label shows the upload date with a medium date and a short time in the default
        // locale.
        assertEquals(app.getString(R.string.last_upload, java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM,
                java.text.DateFormat.SHORT).format(route.getLastUploadDate())), ((TextView) activity.findViewById(R.id.textView_last_upload)).getText().toString());

        // The secret is fetched by the route's uuid; the shared-cruise request is only built, not
        // executed, and its address is then fetched directly.
        String secret = ApiClient.getService().getSecret(route.uuid).execute().body().get("secret").getAsString();
        JsonObject stored = sharedCruise(ApiClient.getService().getSharedCruise(secret).request().url().toString());
        assertEquals(route.title, stored.get("title").getAsString());
        JsonArray waypoints = stored.getAsJsonArray("waypoints");
        assertEquals(2, waypoints.size());
        // The server lists the waypoints oldest first, the reverse of the local list, so Departure
        // is index 0 there.
        assertEquals("Departure", waypoints.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("Leaving Kiel", waypoints.get(0).getAsJsonObject().get("description").getAsString());
        assertEquals("Holtenau", waypoints.get(1).getAsJsonObject().get("title").getAsString());
        assertEquals(54.36, waypoints.get(1).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
        // Resolving ../videos/<route uuid>/<waypoint uuid> against the shared-cruise address gives
        // the stored video, whose eight bytes match the file written in uploadPage.
        assertEquals(8, ApiClient.getService().getSharedCruise(secret).request().url().resolve("../videos/" + route.uuid + "/"
                + route.waypoints.get(0).uuid).url().openStream().readAllBytes().length);

        activity.findViewById(R.id.button_upload_history).performClick();
        assertFalse(message(dialog()).isEmpty());
    }

    @Test
    public void theShareLinkCarriesTheServersSecret() throws Exception {
        SailoxxDetailsActivity activity = uploadPage();
        // not uploaded yet: the upload comes first, here without the video
        activity.findViewById(R.id.button_share_with_friends).performClick();
        assertEquals(app.getString(R.string.upload_before_sharing), message(dialog()));
        // The first positive button agrees to upload now; the second, on the next dialog, picks
        // the upload without the video.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> activity.cruise.getLastUploadDate() != null);
        assertFalse(activity.cruise.waypoints.get(0).videoUploaded);

        activity.findViewById(R.id.button_share_with_friends).performClick();
        // The share intent starts only after background work, so the test waits for it.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link is everything from the first occurrence of http in the share text to its end.
        String link = text.substring(text.indexOf("http"));
        String secret = ApiClient.getService().getSecret(activity.cruise.uuid).execute().body().get("secret").getAsString();
        assertTrue(link, link.endsWith("/shared/" + secret));
        assertEquals(2, sharedCruise(link).getAsJsonArray("waypoints").size());

        // a reset trip uploads the emptied cruise
        activity.viewPager.setCurrentItem(6);
        // Confirming the reset empties the cruise, which is uploaded again and has its last upload
        // date cleared.
        activity.findViewById(R.id.layout_reset_trip).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> activity.cruise.getLastUploadDate() == null);
        // The server's copy then has no waypoints but keeps the title, so the earlier link still
        // answers.
        assertEquals(0, sharedCruise(link).getAsJsonArray("waypoints").size());
        assertEquals(activity.cruise.title, sharedCruise(link).get("title").getAsString());
    }
}
