/*
 * An end-to-end test under Robolectric against the shared SailogyServer. hub() walks the login
 * screen, the main screen and the booking list to reach NavigationActivity. The test then opens
 * the logbook tile and checks three things: the stored logbook user id, the disclaimer dialog, and
 * the push-token registration. Last, it logs out and checks that an FcmTokenListener callback
 * removes the registration both from the default preferences and from the server. The server state
 * and the app's preferences are shared between steps, so the server is reset first.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.main.FcmTokenListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.InstanceIdResult;

import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.MyFirebaseMessagingService;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.LoginActivity;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.data.api.ApiClient;
import de.lordenor.sailogy.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import de.lordenor.sailogy.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class LogbookLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's login, its main screen and a booking's hub, as a user goes. */
    private NavigationActivity hub() {
        // Granted up front so that no runtime permission request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences(app.getString(R.string.preference_login_data), Context.MODE_PRIVATE).edit().putBoolean("didShowLoginInfo", true).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("segeln123");
        login.findViewById(R.id.button_login).performClick();
        // Login finishes asynchronously, so the test waits until an activity has been started. The
        // next line consumes that intent, so MainActivity gets the same extras.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView bookings = main.findViewById(R.id.recyclerView);
        Await.until(() -> bookings.getAdapter().getItemCount() > 0);
        // Idling the main looper lets the RecyclerView lay out its rows, so getChildAt(0) is a
        // real row when it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bookings.getChildAt(0).performClick();
        Intent booking = shadowOf(main).getNextStartedActivity();
        NavigationActivity hub = Robolectric.buildActivity(NavigationActivity.class, booking).setup().get();
        // The tile being enabled is the signal that the hub has finished loading.
        Await.until(() -> hub.sailoxxLayout.isEnabled());
        return hub;
    }

    /** Firebase's answer on a phone with Google Play services (here it has none and fails). */
    private static Task<InstanceIdResult> firebaseToken(String token) {
        // Tasks.forResult returns an already-completed task, so onComplete sees a success at once.
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() { return "instance-1"; }
            @Override public String getToken() { return token; }
        });
    }

    @Test
    public void theLogbookTileLogsInWithTheAppsAccountAndAPushTokenIsRegisteredUntilLogout() throws Exception {
        SailogyServer server = SailogyServer.shared();
        // Clears whatever earlier tests left on the shared server.
        server.reset();
        NavigationActivity hub = hub();
        SharedPreferences login = app.getSharedPreferences(app.getString(R.string.preference_login_data), Context.MODE_PRIVATE);
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);

        // the logbook login with the app's e-mail and password, then the disclaimer
        hub.sailoxxLayout.performClick();
        // The logbook login writes ml_userId into the same login preferences that the hub used.
        Await.until(() -> "u101".equals(login.getString("ml_userId", null)));
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView disclaimer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.sailoxx_disclaimer), disclaimer.getText().toString());

        // a new push token is registered under the identity that the logbook login sent
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-1");
        // The registration is recorded locally under the identity string and on the server under
        // the logbook user id.
        Await.until(() -> "partner-101".equals(defaults.getString("token_registered", null)));
        assertEquals(List.of("push-1"), server.logbook().pushTokensOf("u101"));

        // A fresh MainActivity, built without an intent, is used only to call logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.logout();
        assertEquals(null, ApiClient.getUserAuth());
        // After logout, feeding the same token to the listener must undo the registration: the key
        // is removed and the server list becomes empty.
        new FcmTokenListener(main, "partner-101").onComplete(firebaseToken("push-1"));
        Await.until(() -> !defaults.contains("token_registered"));
        assertTrue(server.logbook().pushTokensOf("u101").isEmpty());
    }
}
