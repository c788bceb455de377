package de.lordenor.sailogy.sailoxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;

import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.NavigationActivity;
import de.lordenor.sailogy.main.MainActivity;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.api.Login;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.SailogyServer;

/**
 * The way to the logbook as a user takes it: a session on the local server, the main screen's first
 * booking, the booking hub and its logbook tile.
 */
final class Logbook {
    private Logbook() {
    }

    static NavigationActivity openHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as on a phone, the public Pictures folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        SailogyServer.shared().reset();
        // the billing repository is one per process, as on a phone; each test is a new app
        java.lang.reflect.Field billing = app.billing.BillingRepository.class.getDeclaredField("INSTANCE");
        billing.setAccessible(true);
        billing.set(null, null);
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        Account account = ApiClient.getService().getAccount().execute().body();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(account));
        app.getSharedPreferences(app.getString(R.string.preference_login_data), Context.MODE_PRIVATE).edit()
                .putInt("accountId", 101).putString("token", "t").putBoolean("didShowLoginInfo", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView bookings = main.findViewById(R.id.recyclerView);
        Await.until(() -> bookings.getAdapter().getItemCount() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bookings.getChildAt(0).performClick();
        return Robolectric.buildActivity(NavigationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The logbook screen the hub's tile starts; a logbook session and the accepted disclaimer are
     * already stored, and the tutorial was seen.
     */
    static Intent tapLogbookTile(NavigationActivity hub) {
        hub.getSharedPreferences(hub.getString(R.string.preference_login_data), Context.MODE_PRIVATE).edit()
                .putString("ml_userId", "7").putBoolean("didAcceptSailoxxDisclaimer", true).apply();
        hub.getSharedPreferences(hub.getString(R.string.preference_sailoxx), Context.MODE_PRIVATE).edit()
                .putBoolean("tutorialComplete", true).apply();
        hub.findViewById(R.id.layout_sailoxx).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    static SailoxxDetailsActivity open(Intent intent) {
        SailoxxDetailsActivity activity = Robolectric.buildActivity(SailoxxDetailsActivity.class, intent).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A GPS fix at the position, 10 s after the last one (the fused location stand-in hands on
     * Android's fixes, at most as often as asked for).
     */
    static void fix(double latitude, double longitude) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * PressureMonitor is one per process, as on a phone; a test that shows the weather page or
     * feeds the barometer leaves it to the next test's app without that app's history and readings.
     */
    static void resetPressureMonitor() throws ReflectiveOperationException {
        for (String name : new String[] {"history", "preferences", "lastSaveTime", "lastEvent"}) {
            java.lang.reflect.Field field = app.log.PressureMonitor.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
