/*
 * Checks what the application's start sets up. It creates the notification channels that pushes
 * post on, and it restores a stored login session. The second half stores an account and login
 * preferences, then runs onCreate again so that the start reads them.
 */
package de.lordenor.sailogy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.ApiClient;

import com.google.firebase.messaging.RemoteMessage;

import de.lordenor.sailogy.model.Account;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startCreatesTheChannelsThatPushesPostOnAndRestoresAStoredSession() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel already exists here because the runner's start has run
        // MainApplication.onCreate before the test.
        assertNotNull(notifications.getNotificationChannel("wp_comments"));
        // a plain push posts on the default channel, which the start has created
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        // The title set here is the one the assertion below reads from the posted notification.
        push.putString("gcm.n.title", "Ahoy");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        // Index 0 is the first notification posted, which here is the only one.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Ahoy", shown.extras.getString(Notification.EXTRA_TITLE));
        // The channel named by the notification must exist, or Android would not show the
        // notification.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));

        Account account = new Account();
        account.setId(42);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(account));
        // The account id 42 matches the stored Account, which the expected "partner-42" below also
        // carries.
        app.getSharedPreferences(app.getString(R.string.preference_login_data), Context.MODE_PRIVATE).edit()
                .putString("token", "stored-token").putInt("accountId", 42).apply();
        // Calling onCreate again makes the start read the session that was just stored.
        app.onCreate();

        assertEquals("stored-token", ApiClient.getAuthToken());
        assertEquals("partner-42", de.lordenor.sailogy.data.api.ApiClient.getUserAuth());
    }
}
