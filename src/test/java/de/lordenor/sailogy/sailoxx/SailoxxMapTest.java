/*
 * Tests the cruise map fragment against a local server. Highlights near the cruise appear as
 * markers by category and filter, and a dragged marker moves its waypoint and the track. The map
 * settings switch the map type, the overlays, the highlights and the dashboard, and the status
 * button changes a waypoint's status. The bottom sheet shows a waypoint or a highlight and sends
 * reports; the nearby list focuses the camera, and the dashboard shows GPS data. Every test starts
 * from openMap and finds markers by title through titled.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.CruiseRepository;
import app.cruise.SailoxxMapFragment;
import app.cruise.model.Poi;
import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.data.api.ApiClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SailoxxMapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the waypoint stored by openMap; tests read its fields after acting on the map to see
     * what was saved.
     */
    private Waypoint marina;

    /**
     * The logbook with one waypoint at Split's marina, its cruise page showing the full map, and
     * the map's highlights loaded from the local server.
     */
    private SailoxxMapFragment openMap() throws Exception {
        Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", "anna@example.com");
        credentials.addProperty("password", "segeln123");
        // The userAuth token from the login answer is handed to ApiClient before the map loads its
        // highlights from the server.
        ApiClient.setUserAuth(ApiClient.getService().login(credentials).execute().body().get("userAuth").getAsString());
        CruiseRepository repository = new CruiseRepository();
        Route cruise = repository.findRoute(intent.getIntExtra("id", 0));
        Waypoint waypoint = new Waypoint("", 43.5075, 16.4390, -1, 5, Waypoint.WaypointStatus.OnGround, 0, 0, 0, false);
        waypoint.title = "Marina Split";
        // saveWaypoint returns the stored waypoint, which is kept for the checks in each test.
        marina = repository.saveWaypoint(cruise, waypoint);
        SailoxxDetailsActivity activity = Logbook.open(intent);
        activity.findViewById(R.id.floating_action_button).performClick();
        // Opening the button menu first shows the map row, and tapping the row switches the cruise
        // page to the map fragment.
        activity.findViewById(R.id.layout_fab_map).performClick();
        SailoxxMapFragment map = activity.cruiseFragment.fragmentMap;
        // Waiting for a known highlight marker makes sure the server's highlights are on the map
        // before any test acts.
        Await.until(() -> titled(map, "Konoba am Hafen") != null);
        return map;
    }

    /**
     * Returns the first marker whose title equals the given one, or null if there is none; calling
     * equals on the argument also copes with markers that have no title.
     */
    private static Marker titled(SailoxxMapFragment map, String title) {
        for (Marker marker : map.googleMap.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void theHighlightsNearTheCruiseShowOnTheMapByTheFilter() throws Exception {
        SailoxxMapFragment map = openMap();
        assertTrue(titled(map, "Diokletianpalast") != null);
        // A highlight's category chooses its icon; this one uses the gastronomy drawable.
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_highlight_gastronomie), titled(map, "Konoba am Hafen").getIcon());

        map.requireView().findViewById(R.id.fab_map_filter).performClick();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.switch_gastronomy)).setChecked(false);
        // Switching gastronomy off removes only that category's markers, and the choice is stored
        // under sailoxx_map_showGastronomy.
        Await.until(() -> titled(map, "Konoba am Hafen") == null);
        assertTrue(titled(map, "Diokletianpalast") != null);
        assertFalse(map.preferences.getBoolean("sailoxx_map_showGastronomy", true));
    }

    @Test
    public void aDraggedMarkerMovesItsWaypoint() throws Exception {
        SailoxxMapFragment map = openMap();
        // Dragging the waypoint's marker writes the new position into the stored waypoint once the
        // looper is drained.
        map.googleMap.performMarkerDrag(titled(map, "Marina Split"), new LatLng(43.51, 16.45));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(43.51, marina.latitude, 1e-9);
        assertEquals(16.45, marina.longitude, 1e-9);
        // the line follows
        assertEquals(new LatLng(43.51, 16.45), map.googleMap.getPolylines().get(0).getPoints().get(0));
    }

    @Test
    public void theMapSettingsSetTheMapTypeTheOverlaysTheHighlightsAndTheDashboard() throws Exception {
        SailoxxMapFragment map = openMap();
        map.requireView().findViewById(R.id.fab_map_settings).performClick();
        // The settings dialog's views are reached through the root view of one known switch.
        View settings = ShadowDialog.getLatestDialog().findViewById(R.id.switch_openstreetmap).getRootView();
        ((CompoundButton) settings.findViewById(R.id.switch_openstreetmap)).setChecked(true);
        // With the OpenStreetMap switch on, the Google base map is set to type 0, none, and both
        // tile overlays are shown instead.
        assertEquals(0, map.googleMap.getMapType());
        assertTrue(map.googleMapOverlay.isVisible() && map.openSeaMapOverlay.isVisible());
        // a map type of Google's takes the overlays away
        settings.findViewById(R.id.button_maptype_satellite).performClick();
        // Type 2 is GoogleMap's satellite type.
        assertEquals(2, map.googleMap.getMapType());
        assertFalse(map.googleMapOverlay.isVisible() || map.openSeaMapOverlay.isVisible());
        ((CompoundButton) settings.findViewById(R.id.switch_my_cruise)).setChecked(false);
        // Switching my_cruise off also hides the highlight markers.
        assertFalse(titled(map, "Diokletianpalast").isVisible());
        ((CompoundButton) settings.findViewById(R.id.switch_dashboard)).setChecked(false);
        assertEquals(View.GONE, map.requireView().findViewById(R.id.layout_dashboard).getVisibility());
        // Hiding the dashboard is stored under sailoxx_map_showSoGCoG.
        assertFalse(map.preferences.getBoolean("sailoxx_map_showSoGCoG", true));
    }

    @Test
    public void theStatusButtonSetsTheNewestWaypointsStatus() throws Exception {
        SailoxxMapFragment map = openMap();
        map.requireView().findViewById(R.id.imageButton_change_status).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Waypoint.WaypointStatus.Sailing, marina.getStatus());
        // The button's image is replaced by the status drawable, checked through the resource it
        // was created from.
        assertEquals(R.drawable.status_sailing, shadowOf(((android.widget.ImageButton) map.requireView()
                .findViewById(R.id.imageButton_change_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theBottomSheetShowsAWaypointOrAHighlightWhichCanBeReported() throws Exception {
        SailoxxMapFragment map = openMap();
        View waypointPanel = map.requireView().findViewById(R.id.bottom_sheet_waypoint);
        View highlightPanel = map.requireView().findViewById(R.id.bottom_sheet_highlight);
        map.googleMap.performMarkerClick(titled(map, "Marina Split"));
        shadowOf(Looper.getMainLooper()).idle();
        // A marker tap opens the sheet collapsed, with the waypoint panel shown and its title
        // filled in.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, map.bottomSheetBehavior.getState());
        assertEquals(View.VISIBLE, waypointPanel.getVisibility());
        EditText title = waypointPanel.findViewById(R.id.editText_title);
        assertEquals("Marina Split", title.getText().toString());
        // a tap on the map hides the sheet and keeps what was typed
        title.setText("Marina Split West");
        map.googleMap.performMapClick(new LatLng(43.4, 16.3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, map.bottomSheetBehavior.getState());
        // Hiding the sheet saves the edited title into the waypoint.
        assertEquals("Marina Split West", marina.title);

        map.googleMap.performMarkerClick(titled(map, "Diokletianpalast"));
        shadowOf(Looper.getMainLooper()).idle();
        // Highlights use their own panel: the waypoint panel is gone while it shows, and the star
        // label gives the category name.
        assertEquals(View.GONE, waypointPanel.getVisibility());
        assertEquals(View.VISIBLE, highlightPanel.getVisibility());
        assertEquals("Diokletianpalast", ((TextView) highlightPanel.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(app.getString(R.string.map_category_attraction), ((TextView) highlightPanel.findViewById(R.id.textView_highlight_star)).getText().toString());
        // The dialog shown before the report is kept, so the wait below can detect the new success
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        highlightPanel.findViewById(R.id.button_report).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals(app.getString(R.string.report_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        // The server counts exactly one report for this highlight, read back through reports.
        assertEquals(1, reports("9301"));
    }

    /** How often the local server was told of the highlight. */
    private static int reports(String id) throws Exception {
        // Asks the server for highlights near the marina within 100 and returns the reports count
        // of the given id, or -1 when it is not among the results, so a missing highlight fails
        // the equality check.
        JsonObject near = ApiClient.getService().getNearbyHighlights(43.5081, 16.4402, 100, null).execute().body();
        for (JsonElement highlight : near.getAsJsonObject("data").getAsJsonArray("result")) {
            if (id.equals(highlight.getAsJsonObject().get("id").getAsString())) {
                return highlight.getAsJsonObject().get("reports").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void aHighlightChosenFromTheNearbyListIsFocusedOnTheMap() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SailoxxMapFragment map = openMap();
        SailoxxDetailsActivity activity = (SailoxxDetailsActivity) map.requireActivity();
        // Runs the main-looper work due within the next ten seconds before the fix is simulated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(43.545);
        location.setLongitude(16.392);
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        // Both timestamps are set to now, so the simulated fix counts as current.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();

        // The menu action is called directly, and the list is filled from the highlights loaded
        // around the last fix.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_nearby_highlights));
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // nearest first: the beacon of Kaštela
        assertEquals("Leuchtfeuer Kaštela", list.getListView().getAdapter().getItem(0));
        // Choosing the first entry focuses its marker: its info window opens and the camera target
        // moves to its position.
        list.getListView().performItemClick(null, 0, 0);
        // The highlight with id 9304 is the one listed first.
        Poi beacon = map.highlights.stream().filter(poi -> poi.id.equals("9304")).findFirst().get();
        assertTrue(beacon.marker.isInfoWindowShown());
        assertEquals(beacon.marker.getPosition(), map.googleMap.getCameraPosition().target);
    }

    @Test
    public void theDashboardShowsAccuracySpeedCourseAndWhereTheLastCourseLies() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SailoxxMapFragment map = openMap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(43.50);
        location.setLongitude(16.43);
        location.setAccuracy(150);
        location.setSpeed(5);
        location.setBearing(315);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        View view = map.requireView();
        assertEquals("± 150 m", ((TextView) view.findViewById(R.id.textView_accuracy)).getText().toString());
        // An accuracy of 150 m is shown in red.
        assertEquals(app.getColor(R.color.colorRed), ((TextView) view.findViewById(R.id.textView_accuracy)).getCurrentTextColor());
        // 5 m/s
        assertEquals("9.7", ((TextView) view.findViewById(R.id.textView_speed)).getText().toString());
        // The 9.7 above matches 5 m/s in knots (5 × 3600 / 1852 ≈ 9.72) with one decimal, and the
        // course is the bearing with a degree sign.
        assertEquals("315°", ((TextView) view.findViewById(R.id.textView_course)).getText().toString());
        // the marina's course, 0°, lies ahead to starboard
        assertEquals(app.getString(R.string.maneuver_status_vs), ((TextView) view.findViewById(R.id.textView_maneuver)).getText().toString());
    }
}
