/*
 * Robolectric tests for adding waypoints in SailoxxDetailsActivity, which is opened through the
 * Logbook helpers (hub, logbook tile, open). Logbook.fix sets the position before each add.
 * Waypoints are added through the add-waypoint popup, the empty-page button or the photo menu
 * item. The tests then check the day-grouped expandable list, the map markers and polyline, and
 * for photos the saved file. popup() returns the popup that the menu item opens, and dialog()
 * idles the main looper so that a dialog posted by a click exists before the newest one is
 * fetched.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cruise.WaypointMapFragment;
import app.cruise.model.Waypoint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import de.lordenor.sailogy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class AddWaypointTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PopupWindow popup(SailoxxDetailsActivity activity) {
        // The add-waypoint item shows a popup; it is read back from the application shadow as the
        // latest popup window.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_waypoint));
        return shadowOf(app).getLatestPopupWindow();
    }

    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void twoWaypointsFromThePopupShowInTheListAndOnTheMap() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Hub, then tile intent, then the details activity, each built by the Logbook helpers.
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        WaypointMapFragment myCruise = activity.cruiseFragment.getFragmentMyCruise();
        assertEquals(app.getString(R.string.sailoxx_no_waypoints), ((TextView) activity.findViewById(R.id.textView_waypoints_amount)).getText().toString());

        // First fix, then the plain entry, which gives a normal waypoint at 54.32, 10.14 with no
        // dialogs.
        Logbook.fix(54.32, 10.14);
        popup(activity).getContentView().findViewById(R.id.layout_normal).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Second fix, then the highlight entry, which first asks for a highlight type and then for
        // a title and description.
        Logbook.fix(54.36, 10.20);
        popup(activity).getContentView().findViewById(R.id.layout_highlight).performClick();
        AlertDialog types = dialog();
        // the types without "None": item 3 is Port
        types.getListView().performItemClick(null, 3, 3);
        AlertDialog text = dialog();
        ((EditText) text.findViewById(R.id.editText_description)).setText("Fuel and showers");
        // no title: OK stays off
        assertFalse(text.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) text.findViewById(R.id.editText_title)).setText("Marina Holtenau");
        assertTrue(text.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        text.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK, a message dialog says the highlight becomes visible only after upload.
        assertEquals(app.getString(R.string.highlight_visible_after_upload),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        // the list: one day, newest first
        assertEquals("2 waypoints", ((TextView) activity.findViewById(R.id.textView_waypoints_amount)).getText().toString());
        ExpandableListView list = activity.findViewById(R.id.expandableListView_waypoints);
        // Both waypoints fall on the same day, so they share one group; child 0 is the newer one,
        // the highlight.
        assertEquals(1, myCruise.getAdapter().getGroupCount());
        assertEquals(2, myCruise.getAdapter().getChildrenCount(0));
        Waypoint highlight = (Waypoint) myCruise.getAdapter().getChild(0, 0);
        assertEquals("Marina Holtenau", highlight.title);
        assertEquals(Waypoint.HighlightType.Port, highlight.getHighlightType());
        // about 5.9 km from the first waypoint, heading north-east
        assertEquals(5900, highlight.distance, 100);
        // Worked numbers: 0.04° of latitude is about 4.45 km north, and 0.06° of longitude at
        // about 54.3° is about 3.9 km east. That gives about 5.9 km at a bearing near 41°, inside
        // the 44 ± 5 range.
        assertEquals(44, highlight.bearing, 5);
        assertTrue(list.isGroupExpanded(0));

        // the map: a marker for each, the highlight's by its type, the first as the start
        GoogleMap map = myCruise.getGoogleMap();
        assertEquals(2, map.getMarkers().size());
        // The marker list follows the same newest-first order: index 0 carries the Port icon and
        // index 1, the first waypoint, the start icon.
        Marker newest = myCruise.getWaypointMarkers().get(0).getMarker();
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_highlight_hafen), newest.getIcon());
        assertEquals(54.36, newest.getPosition().latitude, 1e-6);
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.sailoxx_position_start),
                myCruise.getWaypointMarkers().get(1).getMarker().getIcon());
        // The latest polyline joins exactly the two waypoint positions.
        assertEquals(2, map.getPolylines().get(map.getPolylines().size() - 1).getPoints().size());
    }

    @Test
    public void aRowShowsItsMarkerOpensTheEditorAndItsPhotoAndTheEmptyPageAddsTheFirstWaypoint() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.content.Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        SailoxxDetailsActivity activity = Logbook.open(intent);
        Logbook.fix(54.32, 10.14);
        // On the empty page, the add button creates the first waypoint at the fix and hides the
        // empty layout.
        activity.findViewById(R.id.button_add_first_waypoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.layout_no_waypoints).getVisibility());

        WaypointMapFragment myCruise = activity.cruiseFragment.getFragmentMyCruise();
        Waypoint waypoint = (Waypoint) myCruise.getAdapter().getChild(0, 0);
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        // The path is set inside a Realm transaction, so the row built next shows a photo that can
        // be tapped.
        io.realm.Realm.getDefaultInstance().executeTransaction(r -> waypoint.imagePath = photo.getPath());
        ExpandableListView list = activity.findViewById(R.id.expandableListView_waypoints);
        // Builds the row straight from the adapter, so its clicks can be tested without waiting
        // for the list to lay it out.
        android.view.View row = myCruise.getAdapter().getChildView(0, 0, true, null, list);

        // Tapping the row opens the info window of its map marker.
        row.performClick();
        Marker marker = myCruise.getWaypointMarkers().get(0).getMarker();
        assertTrue(marker.isInfoWindowShown());
        // The edit button opens EditWaypointActivity with the row's position, 0 here.
        row.findViewById(R.id.button_edit_waypoint).performClick();
        android.content.Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditWaypointActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.getIntExtra("waypointPosition", -1));
        // Tapping the image opens a viewer and passes the photo path as its url extra.
        row.findViewById(R.id.imageView_waypoint_image).performClick();
        android.content.Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(photo.getPath(), viewer.getStringExtra("url"));
    }

    @Test
    public void aPhotoFromThePopupBecomesAWaypointWithItsTitle() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SailoxxDetailsActivity activity = Logbook.open(Logbook.tapLogbookTile(Logbook.openHub()));
        Logbook.fix(54.32, 10.14);
        // The photo entry starts the camera with ACTION_IMAGE_CAPTURE and waits for the result.
        popup(activity).getContentView().findViewById(R.id.layout_image).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An OK result with no data intent is enough; the activity then asks for a title.
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);

        AlertDialog text = dialog();
        ((EditText) text.findViewById(R.id.editText_title)).setText("Sunset");
        text.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Waypoint photo = activity.cruise.waypoints.get(0);
        assertEquals("Sunset", photo.title);
        assertTrue(new java.io.File(photo.imagePath).exists());
        // The saved file lies under Pictures/Sailogy and its name starts with the cruise id and an
        // underscore.
        assertTrue(photo.imagePath.contains("Pictures/Sailogy/" + activity.cruise.id + "_"));
        assertEquals(1, activity.cruiseFragment.getFragmentMyCruise().getGoogleMap().getMarkers().size());

        // with the notifications off, the next photo is stored without the question
        activity.getSharedPreferences(app.getString(R.string.preference_sailoxx), 0).edit().putBoolean("notifications", false).apply();
        // With notifications off, the title dialog is skipped and the photo is stored directly,
        // giving a second waypoint.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_image_waypoint));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        assertEquals(2, activity.cruise.waypoints.size());
    }

    @Test
    public void aPhotoTakenWhileTheLogbookWasRecreatedStillBecomesAWaypoint() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences(app.getString(R.string.preference_sailoxx), 0).edit().putBoolean("notifications", false).apply();
        // The controller is kept so the same activity can be recreated while the camera result is
        // still pending.
        org.robolectric.android.controller.ActivityController<SailoxxDetailsActivity> controller = org.robolectric.Robolectric
                .buildActivity(SailoxxDetailsActivity.class, Logbook.tapLogbookTile(Logbook.openHub())).setup().visible();
        Logbook.fix(54.32, 10.14);
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_add_image_waypoint));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // the system drops the logbook while the camera app is in front
        controller.recreate();
        // The recreated instance gets its own fix before the result arrives.
        Logbook.fix(54.32, 10.14);
        // Delivers the result with the request code the old instance used; the check passes only
        // if the new instance can still find the photo's file.
        controller.get().onActivityResult(camera.requestCode, android.app.Activity.RESULT_OK, null);
        assertTrue(new java.io.File(controller.get().cruise.waypoints.get(0).imagePath).exists());
    }
}
