/*
 * Drives the logbook's entry points end to end under Robolectric: the hub's logbook tile and a
 * push that launches the app with a waypoint uuid. On first use the tile signs in with the stored
 * login data, shows a disclaimer and then opens the booking's cruise. Both tests reach the hub
 * through the shared Logbook helpers and check the started intents, the login preferences and the
 * default Realm. In Realm the cruise is stored as a Route keyed by the booking id.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import app.cruise.model.Route;
import app.cruise.model.Waypoint;


import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.main.MainActivity;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LogbookEntryTest {

    @Test
    public void theTileLogsInAsksForTheDisclaimerOnceAndOpensTheBookingsCruise() throws Exception {
        NavigationActivity hub = Logbook.openHub();
        SharedPreferences login = hub.getSharedPreferences(hub.getString(R.string.preference_login_data), Context.MODE_PRIVATE);
        // The tile's sign-in reads the password from these login preferences, so it has to be
        // stored before the click.
        login.edit().putString("password", "segeln123").apply();
        hub.findViewById(R.id.layout_sailoxx).performClick();
        // The disclaimer appears only after the sign-in finishes, so waiting for a showing
        // AlertDialog also waits for the user id checked next; until the dialog is accepted no
        // activity may start.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("u101", login.getString("ml_userId", null));
        assertNull(shadowOf(hub).getNextStartedActivity());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted to the main looper, so the looper is drained before
        // the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(SailoxxDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Booking booking = NavigationActivity.getBooking(hub);
        assertEquals(booking.getId(), intent.getIntExtra("id", 0));
        Route route = Realm.getDefaultInstance().where(Route.class).equalTo("id", booking.getId()).findFirst();
        // The description is the default string filled with the departure marina's territory, the
        // boat and the marina, in that order.
        assertEquals(hub.getString(R.string.default_cruise_description, booking.getDeparture_marina().getTerritory().getName(),
                booking.getBoat().getName(), booking.getDeparture_marina().getName()), route.description);
        // Booking times are text in this pattern without a zone; parsing them in the device locale
        // gives the same Date values the Route must hold.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        assertEquals(format.parse(booking.getDeparture_at()), route.startDate);
        assertEquals(format.parse(booking.getArrival_at()), route.endDate);

        // accepted once: the next tap opens the same cruise
        hub.findViewById(R.id.layout_sailoxx).performClick();
        // The second tap skips the disclaimer and starts the details screen at once; finding a
        // single Route for the id shows the cruise was reused, not created again.
        assertEquals(booking.getId(), shadowOf(hub).getNextStartedActivity().getIntExtra("id", 0));
        assertEquals(1, Realm.getDefaultInstance().where(Route.class).equalTo("id", booking.getId()).findAll().size());
        SailoxxDetailsActivity logbook = Logbook.open(intent);
        assertEquals(route.title, logbook.getTitle().toString());
    }

    @Test
    public void aCommentPushOpensTheLogbookAtItsWaypoint() throws Exception {
        Intent intent = Logbook.tapLogbookTile(Logbook.openHub());
        Route route = Realm.getDefaultInstance().where(Route.class).equalTo("id", intent.getIntExtra("id", 0)).findFirst();
        Waypoint older = new Waypoint("", 54.3, 10.1, 1, 5, Waypoint.WaypointStatus.Sailing, 0, 0, 0, false);
        Waypoint commented = new Waypoint("", 54.4, 10.2, 1, 5, Waypoint.WaypointStatus.Sailing, 0, 0, 0, false);
        // Both waypoints are copied into Realm in one transaction, the one held in commented first
        // and the one held in older after it.
        Realm.getDefaultInstance().executeTransaction(r -> route.waypoints.addAll(r.copyToRealm(java.util.Arrays.asList(commented, older))));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("wp-uuid", older.uuid)).setup().get();
        Intent push = shadowOf(main).getNextStartedActivity();
        assertEquals(SailoxxDetailsActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(route.id, push.getIntExtra("id", 0));

        org.robolectric.android.controller.ActivityController<SailoxxDetailsActivity> controller =
                Robolectric.buildActivity(SailoxxDetailsActivity.class, push).setup().visible();
        SailoxxDetailsActivity logbook = controller.get();
        Intent details = shadowOf(logbook).getNextStartedActivity();
        assertEquals(EditWaypointActivity.class.getName(), details.getComponent().getClassName());
        // The push names the waypoint held in older, appended after commented, and the logbook
        // asks the edit screen for position 1 while its own pager stays on the first page.
        assertEquals(1, details.getIntExtra("waypointPosition", -1));
        assertEquals(0, logbook.viewPager.getCurrentItem());
        // turning the phone does not open it again
        controller.recreate();
        // The recreated instance starts nothing, so the push extra is acted on only once.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }
}
