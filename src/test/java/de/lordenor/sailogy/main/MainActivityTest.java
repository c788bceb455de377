/*
 * Robolectric tests that drive MainActivity against a local test server. Each test starts from the
 * signed-in state that signIn builds. launch() starts the activity and returns only once the
 * bookings list has rows. The tests then check booking paging and refresh, drawer navigation,
 * logout and the rate dialog, and they read the shared login preferences to see what logout
 * removes or keeps. Dialogs are found through ShadowDialog; lastAlert() skips the progress dialogs
 * shown in between.
 */
package de.lordenor.sailogy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;

import com.google.android.material.navigation.NavigationView;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.AboutActivity;
import de.lordenor.sailogy.activities.LoginActivity;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.activities.SettingsActivity;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.api.Login;

import io.realm.Realm;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application, used for string resources and for opening shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preferences file named by preference_login_data; filled in signIn and read by the logout
     * tests.
     */
    private SharedPreferences login;

    /** A session as the login screen leaves it: token, account id and the stored account. */
    @Before
    public void signIn() throws Exception {
        // Resets the server so each test sees the same account and bookings; otherwise pages
        // loaded by an earlier test would shift the expected counts.
        SailogyServer.shared().reset();
        // Logs in through the API client and installs the returned token, so the account request
        // below and the activity's own requests are authorized.
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Account account = ApiClient.getService().getAccount().execute().body();
        // Stores the fetched account in Realm; the paging test later looks it up there by id 101.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(account));
        login = app.getSharedPreferences(app.getString(R.string.preference_login_data), Context.MODE_PRIVATE);
        // accountId 101 matches the stored account. The token only needs to be present, because
        // the logout tests check for the key, not its value. apply() updates the in-memory values
        // at once.
        login.edit().putInt("accountId", 101).putString("token", "t").putBoolean("didShowLoginInfo", true).apply();
    }

    /** The latest confirmation or rating dialog (progress dialogs aside). */
    private static AlertDialog lastAlert() {
        // Walks the shown dialogs in order and keeps the last AlertDialog; it stays null if none
        // was shown, which the rate test checks.
        AlertDialog alert = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                alert = (AlertDialog) dialog;
            }
        }
        return alert;
    }

    private MainActivity launch() {
        // setup() creates, starts and resumes the activity; visible() attaches its views so clicks
        // and child views work.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView bookings = activity.findViewById(R.id.recyclerView);
        // Bookings load asynchronously; without this wait the count assertions would race the
        // first page.
        Await.until(() -> bookings.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void showsTheAccountAndItsBookingsPageByPageOnceEvenWhenRefreshedDaily() {
        MainActivity activity = launch();
        assertEquals("Anna Berger", ((TextView) activity.findViewById(R.id.textView_header_name)).getText().toString());
        RecyclerView bookings = activity.findViewById(R.id.recyclerView);
        assertEquals(5, bookings.getAdapter().getItemCount());

        // the refresh item loads the next page, again after a refresh that failed
        String token = ApiClient.getAuthToken();
        // An invalid token makes the first refresh fail. After the loading dialog closes, the real
        // token is restored, and the second refresh must still reach the next page, taking the
        // list from 5 to 6 rows.
        ApiClient.setAuthToken("expired");
        activity.bookingsFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        // Taken right after the refresh item, so this is that refresh's progress dialog.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        Await.until(() -> !loading.isShowing());
        ApiClient.setAuthToken(token);
        activity.bookingsFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        Await.until(() -> bookings.getAdapter().getItemCount() == 6);

        Account account = Realm.getDefaultInstance().where(Account.class).equalTo("id", 101).findFirst();
        // A last-bookings date of 0 makes the bookings stale. Once the new launch writes a later
        // date, the refresh has run, and the count staying at 6 shows no row was added twice.
        Realm.getDefaultInstance().executeTransaction(realm -> account.setLastBookingsUpdate(new Date(0)));
        MainActivity again = launch();
        Await.until(() -> account.getLastBookingsUpdate().getTime() > 0);
        assertEquals(6, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // a day-old account is fetched again, without its bookings in the reply, then page 1
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // Both dates are reset, so the new launch has to refetch the account and then page 1;
            // the list must still end at 6 rows.
            account.setLastUpdate(new Date(0));
            account.setLastBookingsUpdate(null);
        });
        MainActivity third = launch();
        Await.until(() -> account.getLastBookingsUpdate() != null);
        assertEquals(6, ((RecyclerView) third.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Runs pending main-thread work so the first list has laid out its child rows before one
        // is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first row belongs to booking 5006 and opens NavigationActivity with that id.
        bookings.getChildAt(0).performClick();
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(5006, hub.getIntExtra("bookingId", 0));
    }

    @Test
    public void logoutAsksFirstThenReturnsToTheLoginForm() {
        // a logbook session, as the login leaves it; logout then unregisters the push token through
        // Firebase, which the manifest's FirebaseInitProvider has started
        de.lordenor.sailogy.data.api.ApiClient.setUserAuth("partner-101");
        MainActivity activity = launch();
        ((NavigationView) activity.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.navigation_drawer_logout, 0);
        AlertDialog confirm = lastAlert();
        // Confirms the logout question; logout only proceeds after this positive click.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the confirmation run before its results are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(login.contains("token"));
        // The token is removed but didShowLoginInfo survives, so the login info is not shown
        // again.
        assertTrue(login.getBoolean("didShowLoginInfo", false));
    }

    @Test
    public void logoutIsRefusedWhileTrackingRuns() {
        // A stored activeTrackingCruise value makes the logout item show a toast instead; the
        // token stays in place.
        app.getSharedPreferences(app.getString(R.string.preference_sailoxx), 0).edit().putInt("activeTrackingCruise", 5006).apply();
        MainActivity activity = launch();
        ((NavigationView) activity.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.navigation_drawer_logout, 0);

        assertEquals(app.getString(R.string.sailoxx_tracking_active), ShadowToast.getTextOfLatestToast());
        assertTrue(login.contains("token"));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackOpensTheDrawerFirst() {
        MainActivity activity = launch();
        NavigationView drawer = activity.findViewById(R.id.nvView);
        drawer.getMenu().performIdentifierAction(R.id.navigation_drawer_info, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.navigation_drawer_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Returns to the home entry, so the back press below acts on the main screen.
        drawer.getMenu().performIdentifierAction(R.id.navigation_drawer_home, 0);

        // the drawer slides open (an animation Robolectric does not draw) with a hint, and the screen stays
        activity.onBackPressed();
        assertEquals(app.getString(R.string.tap_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRateDialogComesFromTheFifthLaunch() {
        SharedPreferences rater = app.getSharedPreferences("apprater", 0);
        // Starts the counter at 3. The first launch here reaches 4 with no dialog, and the second
        // reaches 5 and shows the rate dialog.
        rater.edit().putLong("launch_count", 3).apply();
        launch();
        assertEquals(null, lastAlert());

        launch();
        AlertDialog rate = lastAlert();
        assertTrue(rate.isShowing());
        // The negative button stores dontshowagain, which keeps the dialog from showing on later
        // launches.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(rater.getBoolean("dontshowagain", false));
    }
}
