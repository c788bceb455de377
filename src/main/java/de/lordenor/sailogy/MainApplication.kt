/*
 * Sets up process-wide state once at app start: crash reporting, the default Realm database,
 * analytics consent, API sessions restored from a saved login, and notification channels. Realm
 * gets its default configuration before the login check calls Realm.getDefaultInstance. The saved
 * login is a private preferences file with an account id and a token. Analytics and both API
 * clients get the user's identity only when the id and token are both present and a matching
 * account row exists.
 */
package de.lordenor.sailogy

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import app.ApiClient
import app.AppUtils
import androidx.core.app.NotificationCompat
import com.crashlytics.android.Crashlytics
import de.lordenor.sailogy.kitty.KittyModule
import app.log.LogUtils
import app.log.PressureMonitor
import de.lordenor.sailogy.model.Account
import de.lordenor.sailogy.sailoxx.SailoxxModule
import io.fabric.sdk.android.Fabric
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Set up Crashlytics
        val crashlyticsKit = Crashlytics()

        Fabric.with(this, crashlyticsKit)

        Realm.init(this)

        // The database is at schema version 1 and uses PassengerSexMigration, so a database
        // written at version 0 is migrated when it is first opened. Any later schema change in the
        // three modules needs a higher version and a matching migration step.
        val realmConfig = RealmConfiguration.Builder().
                schemaVersion(1).
                modules(SailogyModule(), KittyModule(), SailoxxModule()).
                migration(PassengerSexMigration()).
                build()
        Realm.setDefaultConfiguration(realmConfig)

        // The settings' analytics switch (on by default) turns Firebase Analytics' collection on or off
        AppUtils.getFirebaseAnalytics(this).setAnalyticsCollectionEnabled(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("analytics", true))

        // Check if user is already logged in
        val loginData = this.getSharedPreferences(this.getString(R.string.preference_login_data), Context.MODE_PRIVATE)
        // A missing accountId reads as 0 and a missing token reads as null. Either one means there
        // is no usable login, and the block below is skipped.
        val loggedInId = loginData.getInt("accountId", 0)
        val token = loginData.getString("token", null)
        var loggedInUser: Account? = null
        if (token != null && loggedInId != 0) {
            val userRealm = Realm.getDefaultInstance()
            // The account must also exist in Realm. A stored token without a matching row leaves
            // analytics and both API clients without a user.
            loggedInUser = userRealm.where(Account::class.java).equalTo("id", loggedInId).findFirst()
            if (loggedInUser != null) {
                LogUtils.logDebug("Logged in with: " + loggedInUser.id + " - " + loggedInUser.email)

                // Setup Firebase Analytics
                val firebaseAnalytics = AppUtils.getFirebaseAnalytics(this)
                firebaseAnalytics.setUserId(loggedInUser.id.toString())
                firebaseAnalytics.logEvent("app_open", null)

                // Set up API clients with session tokens
                ApiClient.authToken = token
                // Without a stored ml_userAuth, the fallback is built from the id, e.g. id 42
                // gives "partner-42", the identity the logbook login sends (NavigationActivity).
                de.lordenor.sailogy.data.api.ApiClient.setUserAuth(loginData.getString("ml_userAuth", "partner-" + loggedInUser.id))
            }
            // The account's fields are read before this call because objects from a closed Realm
            // instance can no longer be accessed.
            userRealm.close()
        }

        // Set up notification channel for >= Android 8
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val waypointCommentsChannel = NotificationChannel("wp_comments",
                    this.getString(R.string.sailoxx_waypoint_comments),
                    NotificationManager.IMPORTANCE_DEFAULT)
            waypointCommentsChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
            // Creating a channel whose id already exists only updates its name, so this runs on
            // every start without adding duplicates.
            notificationManager.createNotificationChannel(waypointCommentsChannel)

            // Other pushes post on the default channel (MyFirebaseMessagingService.buildNotification).
            notificationManager.createNotificationChannel(NotificationChannel(this.getString(R.string.default_notification_channel_id),
                    this.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        PressureMonitor.startListening(this)
    }

    class PassengerSexMigration : RealmMigration {
        override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long) {
            val dbSchema = realm?.schema ?:return
            if(oldVersion == 0L) {
                // Only an upgrade from version 0 changes anything: Passenger's sex field becomes
                // non-nullable. A null realm returns early, and the !! throws if the old schema
                // has no Passenger class.
                dbSchema.get("Passenger")!!.setNullable("sex", false)
            }
        }
    }
}
