/*
 * Walks from the booking hub to the boat details and through their tabs against the local server's
 * sample data. The second test stores a booking with nothing but an id and checks that all four
 * tabs still open.
 */
package de.lordenor.sailogy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ApiClient;
import app.details.BoatDetailFragment;
import app.details.ModelDetailFragment;
import app.details.PortFragment;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.baseboatdetails.BoatDetailsActivity;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.SailogyServer;

/** The hub's boat tile of booking 5006 (boat Bora, model Albatros 41, from and to Marina Trogir Süd). */
@RunWith(AppTestRunner.class)
public class BoatDetailsTest {

    /**
     * Reads a text view from the fragment of one tab. Selecting the page lets the ViewPager create
     * that tab's fragment, and idling the looper runs the fragment transaction. If no fragment of
     * the given class exists, findFirst().get() throws NoSuchElementException.
     */
    private static String text(BoatDetailsActivity details, int page, Class<?> tab, int id) {
        ((ViewPager) details.findViewById(R.id.viewPager_tablayout_viewpager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = details.getSupportFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().get().getView();
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    @Test
    public void theHubLoadsThePortsBoatAndModelThatTheTabsShow() throws Exception {
        // Resetting the server undoes changes that other tests in the same run made to its data.
        SailogyServer.shared().reset();
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Booking booking = ApiClient.getService().getBooking(5006).execute().body();
        // The activities read the booking from Realm, so it is stored before any of them starts.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(booking));
        NavigationActivity hub = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("bookingId", 5006)).setup().get();
        // The pendingRequests > 0 check keeps the wait from passing before the hub has sent
        // anything, when both counters are still 0.
        Await.until(() -> hub.pendingRequests > 0 && hub.completedRequests == hub.pendingRequests);

        hub.findViewById(R.id.layout_boat).performClick();
        // The details activity is built from the intent the hub started, so it gets exactly the
        // extras the hub passes.
        BoatDetailsActivity details = Robolectric.buildActivity(BoatDetailsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().visible().get();
        assertEquals("Marina Trogir Süd", text(details, 0, PortFragment.class, R.id.textView_name));
        assertTrue(text(details, 0, PortFragment.class, R.id.textView_facilities).contains("Café: Yes"));
        assertEquals("Bora", text(details, 2, BoatDetailFragment.class, R.id.textView_name));
        // its picture opens in the picture pager
        RecyclerView pictures = details.getSupportFragmentManager().getFragments().stream()
                .filter(BoatDetailFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.recyclerView_images);
        // The first child of the image list is the boat's first picture.
        pictures.getChildAt(0).performClick();
        ScreenSlidePagerActivity pager = Robolectric.buildActivity(ScreenSlidePagerActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Bora", pager.getTitle().toString());
        assertTrue(pager.urls[0].endsWith("/upload/samples/boat.png"));
        // Page 3 is read after the pager activity, so the details activity has to still serve its
        // tabs.
        assertEquals("Albatros 41", text(details, 3, ModelDetailFragment.class, R.id.textView_name));
        assertEquals("Werft Albatros", text(details, 3, ModelDetailFragment.class, R.id.textView_manufacturer));
    }

    @Test
    public void aBookingWithoutBoatOrMarinasOpensItsFourTabs() {
        // The booking has only an id, with no boat, model or marinas, to check the tabs with empty
        // data.
        Booking booking = new Booking();
        booking.setId(7001);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(booking));
        BoatDetailsActivity details = Robolectric.buildActivity(BoatDetailsActivity.class,
                new Intent().putExtra("bookingId", 7001)).setup().visible().get();
        // Selecting each of the four pages makes every tab's fragment build its view.
        for (int page = 0; page < 4; page++) {
            ((ViewPager) details.findViewById(R.id.viewPager_tablayout_viewpager)).setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no boat name to show, the title falls back to the booking id.
        assertEquals("7001", details.getTitle().toString());
    }
}
