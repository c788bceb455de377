/*
 * Tests the insider tips screen for bookings stored in Realm, each opened by id through an intent
 * extra. The first test posts a tip through AddInsiderInfoActivity with a simulated GPS fix and
 * hands the form's result back to the list. The second fills the server with one tip more than a
 * page holds, breaks the auth token while the next page loads, and checks that a later scroll asks
 * for that page again. The third stores a bare booking and checks that the screen opens without a
 * pager adapter.
 */
package de.lordenor.sailogy.insiderinfocruises;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;
import app.insider.InsiderInfoListFragment;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.api.InsiderInfoCreation;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import server.SailogyServer;

/** Insider tips of booking 5102's territory (Kvarner), which has none yet. */
@RunWith(AppTestRunner.class)
public class InfosActivityTest {

    @Test
    public void aTipPostedWithTheCurrentPositionIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SailogyServer.shared().reset();
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("ben@example.com", "anker456", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Booking booking = ApiClient.getService().getBooking(5102).execute().body();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(booking));
        InfosActivity infos = Robolectric.buildActivity(InfosActivity.class, new Intent().putExtra("bookingId", 5102)).setup().visible().get();
        TextView noInformation = infos.findViewById(R.id.textView_no_information);
        // Waiting for the empty-state text confirms that the first load finished with no tips
        // before one is added.
        Await.until(() -> noInformation.isShown());

        infos.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_insiderinfo));
        // The add action starts the form for a result. The same request intent then builds the
        // form and is later passed back to receiveResult.
        Intent request = shadowOf(infos).getNextStartedActivityForResult().intent;
        // Fine location is granted before the form is built so that it may ask for the position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddInsiderInfoActivity form = Robolectric.buildActivity(AddInsiderInfoActivity.class, request).setup().get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.958);
        here.setLongitude(14.409);
        here.setAccuracy(8);
        here.setTime(System.currentTimeMillis());
        // The fix is stamped with the current wall clock and elapsed-realtime clock so it reads as
        // just taken. Its latitude of 44.958 is checked later on the map intent.
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        ((Spinner) form.findViewById(R.id.spinner_category)).setSelection(2);
        ((EditText) form.findViewById(R.id.editText_insiderinfo)).setText("Fresh bread at the harbour bakery from 6 am.");
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting asks for confirmation first; the positive button sends the tip, and the form
        // finishes with RESULT_OK once that is done.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // receiveResult plays back what the system would deliver when the form closes, after which
        // the list must reload and hold exactly the new tip.
        shadowOf(infos).receiveResult(request, Activity.RESULT_OK, null);
        RecyclerView tips = infos.findViewById(R.id.recyclerView);
        Await.until(() -> tips.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fresh bread at the harbour bakery from 6 am.",
                ((TextView) tips.getChildAt(0).findViewById(R.id.textView_insiderInfo)).getText().toString());
        assertEquals(false, noInformation.isShown());
        // its map button shows where it was written
        tips.getChildAt(0).findViewById(R.id.button_maps).performClick();
        // The map button's intent carries the latitude the tip was written at, compared within
        // 1e-9.
        assertEquals(44.958, shadowOf(infos).getNextStartedActivity().getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        SailogyServer.shared().reset();
        String token = ApiClient.getService()
                .login(new Login("ben@example.com", "anker456", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken();
        ApiClient.setAuthToken(token);
        // PAGE_SIZE + 1 tips for territory 4 take exactly two pages: a full first page and a
        // second page holding one tip.
        for (int i = 1; i <= SailogyServer.PAGE_SIZE + 1; i++) {
            InsiderInfoCreation tip = new InsiderInfoCreation();
            tip.setTerritory_id(4);
            tip.setBody("Tip " + i);
            ApiClient.getService().createInsiderInfo(tip).execute();
        }
        Booking booking = ApiClient.getService().getBooking(5102).execute().body();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(booking));
        InfosActivity infos = Robolectric.buildActivity(InfosActivity.class, new Intent().putExtra("bookingId", 5102)).setup().visible().get();
        RecyclerView tips = infos.findViewById(R.id.recyclerView);
        // Only the first page arrives until the list is scrolled to its end.
        Await.until(() -> tips.getAdapter().getItemCount() == SailogyServer.PAGE_SIZE);
        shadowOf(Looper.getMainLooper()).idle();

        InsiderInfoListFragment list = (InsiderInfoListFragment) infos.getSupportFragmentManager().getFragments().get(0);
        // With the token replaced, the next page request fails. loading is true right after the
        // scroll and falls back to false once the failure has been handled.
        ApiClient.setAuthToken("expired");
        tips.scrollBy(0, 10000);
        assertEquals(true, list.loading);
        Await.until(() -> !list.loading);
        ApiClient.setAuthToken(token);
        // Scrolling up a little and back down triggers the end-of-list check again, now with the
        // valid token, and the missing tip arrives as item PAGE_SIZE + 1.
        tips.scrollBy(0, -50);
        tips.scrollBy(0, 10000);
        Await.until(() -> tips.getAdapter().getItemCount() == SailogyServer.PAGE_SIZE + 1);
    }

    @Test
    public void aBookingWithoutDepartureMarinaOpensWithoutTips() {
        // A booking that holds only an id has no departure marina. The screen must show the id as
        // its title and leave the pager without an adapter.
        Booking booking = new Booking();
        booking.setId(7001);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(booking));
        InfosActivity infos = Robolectric.buildActivity(InfosActivity.class, new Intent().putExtra("bookingId", 7001)).setup().visible().get();
        assertEquals("7001", infos.getTitle().toString());
        assertEquals(null, infos.viewPager.getAdapter());
    }
}
