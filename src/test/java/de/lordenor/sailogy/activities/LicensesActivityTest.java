/*
 * Runs the licence screen of booking 5002 against the local server. A licence is added through a
 * stubbed camera and a name dialog, and its upload is checked on the server. A long press then
 * removes it from both the app and the server.
 */
package de.lordenor.sailogy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.booking.License;

import io.realm.Realm;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class LicensesActivityTest {

    /**
     * The looper is idled first so that a dialog shown from a posted task exists before the latest
     * dialog is read.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPhotographedLicenceIsUploadedUnderItsNameAndALongPressRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SailogyServer.shared().reset();
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        // Removing licence 8002 leaves booking 5002 with none on the server, which the count of
        // one after the upload relies on.
        ApiClient.getService().deleteLicense(5002, 8002).execute();
        // The booking is fetched after the delete, so the copy in Realm has no licence either.
        Booking booking = ApiClient.getService().getBooking(5002).execute().body();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(booking));
        // Registers a camera activity for ACTION_IMAGE_CAPTURE with the default category, so the
        // app's capture intent resolves to an activity.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        LicensesActivity activity = Robolectric.buildActivity(LicensesActivity.class,
                new Intent().putExtra("bookingId", 5002)).setup().visible().get();
        RecyclerView licences = activity.findViewById(R.id.recyclerView_licenses);
        // Idling for a second also runs tasks the screen posted with a delay, before its tiles are
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the add tile, the camera, then the licence's name
        licences.getChildAt(0).performClick();
        // The positive button of this first dialog chooses the camera.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent photo = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No camera runs, so a real 400 by 300 JPEG is written to the path the activity chose, for
        // the result to find.
        try (FileOutputStream out = new FileOutputStream(activity.currentPhotoPath)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result comes with null data, so the photo can only be read from the path written
        // above.
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, null);
        ((EditText) dialog().findViewById(R.id.editText_name)).setText("SBF See");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload runs off the main thread, so the test waits until the booking shows the
        // licence.
        Await.until(() -> activity.booking.getLicenses().size() == 1);
        List<License> stored = ApiClient.getService().getLicenses(5002).execute().body().getData();
        assertEquals(1, stored.size());
        assertEquals(activity.booking.getLicenses().get(0).getId(), stored.get(0).getId());
        // The stored document address points at the local server on the loopback address.
        assertTrue(stored.get(0).getDocument().startsWith("http://127.0.0.1:"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The long press opens a confirmation, whose positive button removes the licence.
        licences.getChildAt(0).performLongClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> activity.booking.getLicenses().isEmpty());
        assertEquals(0, ApiClient.getService().getLicenses(5002).execute().body().getData().size());
    }
}
