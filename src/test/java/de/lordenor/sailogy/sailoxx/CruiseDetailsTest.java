/*
 * Walks from the booking hub to the cruise details page and checks that its edits land on the
 * stored cruise. It first adds a waypoint, then stores a new title, description and author from
 * the page. Resetting the cruise then clears the waypoints and rebuilds title, description and
 * author from the booking. Logbook's openHub has to run before tapLogbookTile and open, because
 * each step needs the screen the one before it opened.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.R;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class CruiseDetailsTest {

    @Test
    public void editsAreStoredAndAResetStartsTheCruiseAnew() throws Exception {
        de.lordenor.sailogy.activities.NavigationActivity hub = Logbook.openHub();
        Intent intent = Logbook.tapLogbookTile(hub);
        // The hub's intent carries the cruise id, and 0 is the fallback when the extra is missing.
        // The route is a managed Realm object, so the later asserts read what the screen stored.
        Route route = Realm.getDefaultInstance().where(Route.class).equalTo("id", intent.getIntExtra("id", 0)).findFirst();
        // Writes to managed objects need a transaction, and this extra waypoint gives the reset
        // something to clear.
        Realm.getDefaultInstance().executeTransaction(r -> route.waypoints.add(r.copyToRealm(new Waypoint("", 54.3, 10.1, 1, 5, Waypoint.WaypointStatus.Sailing, 0, 0, 0, false))));
        SailoxxDetailsActivity activity = Logbook.open(intent);
        // Page 6 of the pager holds the title, description and author fields used below.
        activity.viewPager.setCurrentItem(6);
        android.view.View page = activity.findViewById(R.id.scrollView);
        EditText title = page.findViewById(R.id.editText_title);
        assertEquals(route.title, title.getText().toString());

        title.setText("Baltic summer");
        // Done on the keyboard commits the title, which also becomes the activity's title.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Baltic summer", route.title);
        assertEquals("Baltic summer", activity.getTitle().toString());

        EditText description = page.findViewById(R.id.editText_description);
        // The description has to hold focus first, so that the touch below can take the focus
        // away.
        description.requestFocus();
        description.setText("Kiel to Copenhagen");
        // a touch on the page takes the focus from the description, which stores it
        activity.findViewById(R.id.scrollView).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        assertEquals("Kiel to Copenhagen", route.description);

        EditText author = activity.findViewById(R.id.editText_author);
        author.setText("X.Y.");
        author.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("X.Y.", route.getVessel());

        activity.findViewById(R.id.layout_reset_trip).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirmation posts before the asserts read the
        // route.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(route.waypoints.isEmpty());
        assertNotEquals("Baltic summer", route.title);
        assertEquals(route.title, title.getText().toString());
        de.lordenor.sailogy.model.booking.Booking booking = de.lordenor.sailogy.activities.NavigationActivity.getBooking(hub);
        // The default description is the formatted string, filled with the departure marina's
        // territory, the boat name and the marina's name.
        assertEquals(activity.getString(R.string.default_cruise_description, booking.getDeparture_marina().getTerritory().getName(),
                booking.getBoat().getName(), booking.getDeparture_marina().getName()), route.description);
        // the author is the account holder again (Anna Berger)
        assertEquals("A.B.", route.getVessel());
    }
}
