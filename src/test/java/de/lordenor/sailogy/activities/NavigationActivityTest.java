/*
 * Drives the booking hub activity under Robolectric against the server fixture. Each test resets
 * the server, signs in and fetches a booking, then checks what the hub downloads or how it formats
 * a title. The refresh test watches the hub's pendingRequests and completedRequests counters to
 * tell when a round of downloads has settled. The title test pins the default time zone to UTC and
 * restores the saved zone in a finally block, so later tests keep the machine's zone.
 */
package de.lordenor.sailogy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ApiClient;
import app.handlers.BookingLastUpdateTransaction;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class NavigationActivityTest {

    /**
     * Waits until the hub has counted at least one request and finished as many as it started. The
     * pendingRequests > 0 part keeps the wait from passing before any download has been counted at
     * all.
     */
    private static void awaitDownloads(NavigationActivity hub) {
        Await.until(() -> hub.pendingRequests > 0 && hub.completedRequests == hub.pendingRequests);
    }

    @Test
    public void theRefreshItemReplacesTheStoredLicencesWithTheServers() throws Exception {
        // Resetting the server fixture first gives the test the same bookings and licences
        // whatever earlier tests changed.
        SailogyServer.shared().reset();
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Account account = ApiClient.getService().getAccount().execute().body();
        Booking booking = ApiClient.getService().getBooking(5001).execute().body();
        // The booking is attached to the account before the account is written, so the one insert
        // stores both and the hub can load booking 5001 by its id.
        account.getBookings().add(booking);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(account));

        NavigationActivity hub = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("bookingId", 5001)).setup().get();
        awaitDownloads(hub);
        // After the first round of downloads, the booking's first licence is expected to carry the
        // server's id 8001.
        assertEquals(8001, booking.getLicenses().get(0).getId());

        // the licences are stored now: a refresh updates them instead of adding them again
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        awaitDownloads(hub);
        assertEquals(1, booking.getLicenses().size());
        // the booking's own reply has no licences, whichever reply comes last
        Booking fetched = ApiClient.getService().getBooking(5001).execute().body();
        // The booking's own reply is applied here as if it arrived after the licence reply, and
        // the single licence must survive it.
        Realm.getDefaultInstance().executeTransaction(new BookingLastUpdateTransaction(null, fetched));
        assertEquals(1, booking.getLicenses().size());

        // With the licence deleted on the server, a further refresh must also drop licences the
        // server no longer lists, leaving zero.
        ApiClient.getService().deleteLicense(5001, 8001).execute();
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        awaitDownloads(hub);
        assertEquals(0, booking.getLicenses().size());
    }

    @Test
    public void theLogbooksTitleNamesTheMonthTheBookingWasMadeIn() throws Exception {
        // Under UTC the booking's creation time, late on a month's last day, stays in that month
        // whatever zone the test machine uses.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            SailogyServer.shared().reset();
            ApiClient.setAuthToken(ApiClient.getService()
                    .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
            // made at 23:51:55.6 on 31 January (created_at carries microseconds)
            Booking booking = ApiClient.getService().getBooking(5003).execute().body();
            Set<String> titles = new HashSet<>();
            // Formatting forty times into a set catches a title that varies from call to call. The
            // set must hold the January title and no title naming February.
            for (int i = 0; i < 40; i++) {
                titles.add(NavigationActivity.formatCruiseTitle(RuntimeEnvironment.getApplication(), booking));
            }
            assertTrue(titles.contains("Sailing in Dalmatien in January"));
            assertFalse(titles.toString().contains("February"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
