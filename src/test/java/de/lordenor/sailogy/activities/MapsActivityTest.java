/*
 * Opens the map buttons of booking 5006's boat details. The marina button opens a map with one
 * named marker at the centre. The territory button opens a map with a four point area and no
 * marker. Each test builds its own details activity from fresh server data.
 */
package de.lordenor.sailogy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import app.ApiClient;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.baseboatdetails.BoatDetailsActivity;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.SailogyServer;

/** The map buttons of a booking's boat details (booking 5006: boat Bora in Marina Trogir Süd, territory 2). */
@RunWith(AppTestRunner.class)
public class MapsActivityTest {
    /**
     * A new details activity is set in openBoatDetails before each test.
     */
    private BoatDetailsActivity details;

    @Before
    public void openBoatDetails() throws Exception {
        SailogyServer.shared().reset();
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Booking booking = ApiClient.getService().getBooking(5006).execute().body();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(booking));
        details = Robolectric.buildActivity(BoatDetailsActivity.class,
                new Intent().putExtra("bookingId", 5006)).setup().visible().get();
    }

    /**
     * Taps a map button, then builds the map activity from the intent it started. The looper is
     * idled so that map setup posted to the main thread is done before the test reads it.
     */
    private MapsActivity openMap(int button) {
        details.findViewById(button).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    @Test
    public void theMarinaShowsAsANamedMarkerInTheMiddle() {
        ((ViewPager) details.findViewById(R.id.viewPager_tablayout_viewpager)).setCurrentItem(2);
        // The marina button belongs to page 2, so that page is selected and its fragment built
        // before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        MapsActivity map = openMap(R.id.button_marina);

        assertEquals("Marina Trogir Süd", map.getTitle().toString());
        // The marina map has only one marker, at index 0.
        Marker marker = map.googleMap.getMarkers().get(0);
        assertEquals(new LatLng(43.514, 16.25), marker.getPosition());
        assertEquals("Marina Trogir Süd", marker.getTitle());
        assertTrue(marker.isInfoWindowShown());
        assertEquals(new LatLng(43.514, 16.25), map.googleMap.getCameraPosition().target);
        // A delta of 0 requires the zoom level to be exactly 14.
        assertEquals(14f, map.googleMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void theTerritoryShowsAsAnAreaInTheMiddle() {
        MapsActivity map = openMap(R.id.button_territory_maps);

        // The territory map draws its area as a polygon rather than as markers.
        assertEquals(0, map.googleMap.getMarkers().size());
        assertEquals(4, map.googleMap.getPolygons().get(0).getPoints().size());
        assertEquals(new LatLng(42.9, 17.6), map.googleMap.getPolygons().get(0).getPoints().get(2));
        LatLng centre = map.googleMap.getCameraPosition().target;
        assertEquals(43.4, centre.latitude, 1e-9);
        assertEquals(16.4, centre.longitude, 1e-9);
    }
}
