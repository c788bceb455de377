package de.lordenor.sailogy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;

import app.ApiClient;

import de.lordenor.sailogy.model.Account;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startCreatesTheNotificationChannelsAndRestoresAStoredSession() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("wp_comments"));
        assertNotNull(notifications.getNotificationChannel("default"));

        Account account = new Account();
        account.setId(42);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(account));
        app.getSharedPreferences(app.getString(R.string.preference_login_data), Context.MODE_PRIVATE).edit()
                .putString("token", "stored-token").putInt("accountId", 42).apply();
        app.onCreate();

        assertEquals("stored-token", ApiClient.getAuthToken());
        assertEquals("partner-42", de.lordenor.sailogy.data.api.ApiClient.getUserAuth());
    }
}
