/*
 * Runs the login screen against the local server. The tests cover success with stored older
 * bookings, the permission request, wrong passwords that lock the form after three tries, empty
 * fields, no connection, and a stored session that skips the form and renews an old token. Each
 * test starts from reset server data, no auth token, granted permissions, and the welcome flag
 * already set.
 */
package de.lordenor.sailogy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.main.MainActivity;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class LoginFlowTest {
    private static final String KEY = "CLIENT_SECRET_PLACEHOLDER";
    /**
     * JUnit creates a new instance for each test, so this field holds the application of that
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        SailogyServer.shared().reset();
        // Without this, a token set in an earlier test would count as logged in.
        ApiClient.setAuthToken(null);
        // With both permissions granted, a successful login goes straight to the main screen. One
        // test denies a permission again to see the request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs = app.getSharedPreferences(app.getString(R.string.preference_login_data), Context.MODE_PRIVATE);
        // Setting the flag to true makes each start behave as a later start rather than the first,
        // so no welcome dialog is shown over the form.
        prefs.edit().putBoolean("didShowLoginInfo", true).apply();
    }

    /**
     * Builds a new login screen, fills both fields and taps the button. The server's answer
     * arrives later, so callers wait for its effect.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    @Test
    public void loggingInShowsTheAccountsBookingsWithTheOlderOnesStored() {
        Account stored = new Account();
        stored.setId(101);
        Booking older = new Booking();
        older.setId(5001);
        // Account 101 already holds booking 5001 locally before the login runs.
        stored.getBookings().add(older);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(stored));
        LoginActivity activity = login("anna@example.com", "segeln123");
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, prefs.getInt("accountId", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView bookings = main.findViewById(R.id.recyclerView);
        // Six bookings have to show after the login, so the ones the server sent and the one
        // already stored are counted together.
        Await.until(() -> bookings.getAdapter().getItemCount() == 6);
    }

    @Test
    public void withoutThePermissionsItAsksForThemBeforeTheMainScreen() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity activity = login("anna@example.com", "segeln123");
        // The check passes only once the app has asked for the denied permission.
        Await.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // The result arrays are empty, so no permission is granted, and the main screen still
        // starts.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndThreeLockTheForm() {
        login("anna@example.com", "wrong");
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's own error message text.
        assertEquals("Unable to log in with provided credentials.", ShadowToast.getTextOfLatestToast());

        login("anna@example.com", "wrong");
        Await.until(() -> ShadowToast.shownToastCount() == 2);
        login("anna@example.com", "wrong");
        Await.until(() -> ShadowToast.shownToastCount() == 3);
        // The third failure shows the lock message instead of the server's message.
        assertEquals(app.getString(R.string.too_many_login_attempts), ShadowToast.getTextOfLatestToast());

        // still locked, also with the right password: nothing is sent
        LoginActivity locked = login("anna@example.com", "segeln123");
        assertEquals(app.getString(R.string.too_many_login_attempts), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(locked).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldOrNoConnectionShowItsMessage() {
        login("anna@example.com", "");
        // An empty password is caught before any request, so the toast is already there without
        // waiting.
        assertEquals(app.getString(R.string.please_fill_in_all_fields), ShadowToast.getTextOfLatestToast());

        // With no active network, the app reports no connection instead of sending the login.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login("anna@example.com", "segeln123");
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredSessionGoesStraightToTheMainScreenAndAnOldTokenIsExtended() throws Exception {
        String token = ApiClient.getService().login(new Login("anna@example.com", "segeln123", KEY)).execute().body().getToken();
        Account account = new Account();
        account.setId(101);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(account));
        // A token date of now counts as a fresh session.
        prefs.edit().putString("token", token).putInt("accountId", 101).putLong("tokenDate", System.currentTimeMillis()).apply();

        LoginActivity fresh = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes itself, so Back does not return to it.
        assertTrue(fresh.isFinishing());

        ApiClient.setAuthToken(token);
        // 31 * 86400000 ms is 2,678,400,000 ms, or 31 days. The L suffix is needed, because as an
        // int the product would overflow past 2,147,483,647.
        prefs.edit().putLong("tokenDate", System.currentTimeMillis() - 31L * 86400000L).apply();
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The renewed token replaces the stored one, which the wait detects as a change from the
        // old value.
        Await.until(() -> !token.equals(prefs.getString("token", token)));
        assertNotEquals(token, ApiClient.getAuthToken());
        // After the renewal, the screen still goes on to the main screen.
        Await.until(() -> shadowOf(old).peekNextStartedActivity() != null);
    }
}
