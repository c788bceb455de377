/*
 * Receives Firebase Cloud Messaging callbacks for new push tokens and incoming messages. A
 * refreshed token goes to the API at once if data.api.ApiClient already has a user auth; otherwise
 * the "token_registered" flag is cleared. Messages with a notification part are shown through
 * buildNotification. A "wp-uuid" data entry routes the message to the waypoint-comments channel,
 * runs a counter transaction on that waypoint and, when tapped, opens the comments screen on top
 * of the waypoint editor.
 */
package de.lordenor.sailogy

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import de.lordenor.sailogy.data.api.ApiClient
import app.CounterIncrementListener
import app.TokenRegisterCallback
import app.TokenUnregisterCallback
import app.cruise.model.Waypoint
import app.log.LogUtils
import de.lordenor.sailogy.sailoxx.EditWaypointActivity
import de.lordenor.sailogy.sailoxx.WaypointCommentsActivity
import io.realm.Realm

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        LogUtils.logDebug("Refreshed token: " + token)

        // A null user auth counts as logged out, and removing "token_registered" leaves the flag
        // unset so registration can happen later.
        if(ApiClient.getUserAuth() == null) {
            // User not logged in, register later
            LogUtils.logDebug("userauth null, registering later")
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("token_registered").apply()
        } else {
            MyFirebaseMessagingService.registerToken(this, token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogUtils.logDebug(remoteMessage.toString())

        val notification = remoteMessage.notification

        // Messages without a notification part, including data-only ones, are logged and then
        // dropped.
        if(notification != null) {
            var notificationBuilder: NotificationCompat.Builder

            // Check if there is a payload, too
            if(remoteMessage.data.isNotEmpty()) {
                LogUtils.logDebug("Message data payload: " + remoteMessage.data)

                // Is this a comment for one of the user's waypoints?
                if(remoteMessage.data["wp-uuid"] != null) {
                    notificationBuilder = buildNotification("wp_comments", notification!!)
                    val realm = Realm.getDefaultInstance()
                    // If no waypoint has this uuid, or the waypoint belongs to no route, the realm
                    // is closed and the method returns, so this push shows nothing at all.
                    val waypoint = realm.where(Waypoint::class.java).equalTo("uuid", remoteMessage.data["wp-uuid"] as String).findFirst() ?: run { realm.close(); return }
                    // Only the first route linked to the waypoint is used for the editor screen.
                    val route = waypoint.routes.firstOrNull() ?: run { realm.close(); return }
                    realm.executeTransaction(CounterIncrementListener(waypoint))
                    // indexOf gives -1 if the waypoint is not in the route's list, and that value
                    // is passed on unchanged.
                    val wpIndex = route.waypoints.indexOf(waypoint)

                    // Synthetic back stack
                    val editRouteWaypointIntent = Intent(this, EditWaypointActivity::class.java)
                    // getActivities builds the back stack from the array, with
                    // EditWaypointActivity below WaypointCommentsActivity, so going back from the
                    // comments lands in the route's waypoint editor.
                    editRouteWaypointIntent.putExtra("id", route.id)
                    editRouteWaypointIntent.putExtra("waypointPosition", wpIndex)
                    val viewComments = Intent(this, WaypointCommentsActivity::class.java)
                    viewComments.putExtra("waypoint_uuid", waypoint.uuid)

                    // FLAG_ONE_SHOT lets the PendingIntent be sent only once. Request code 0 is
                    // shared by every such intent. Android 12 and later require a mutability flag.
                    notificationBuilder.setContentIntent(PendingIntent.getActivities(this, 0, arrayOf(editRouteWaypointIntent, viewComments), PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE))

                    // The realm is closed only after the route id, index and uuid have been copied
                    // into the intents as plain values.
                    realm.close()
                } else {
                    notificationBuilder = buildNotification(null, notification!!)
                }
            } else {
                notificationBuilder = buildNotification(null, notification!!)
            }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Every notification uses id 0, so a new push replaces whatever this service posted
            // last instead of stacking.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    fun buildNotification(channelId: String?, notification: RemoteMessage.Notification): NotificationCompat.Builder {
        var channelId = channelId
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // A null channel falls back to the default channel that MainApplication creates.
        if (channelId == null)
            channelId = getString(R.string.default_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(this, channelId!!)
                .setSmallIcon(R.drawable.mylog_logo_185px_white)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
        return notificationBuilder
    }

    companion object {
        /**
         * For example, token "t1" on a device with model "X1" and release "11" becomes
         * {"pushToken":"t1","device":"X1","os":"Android","osVersion":"11"}.
         */
        fun createRegistrationParams(token: String): JsonObject {
            var params = JsonObject()
            params.addProperty("pushToken", token)
            params.addProperty("device", Build.MODEL)
            params.addProperty("os", "Android")
            params.addProperty("osVersion", Build.VERSION.RELEASE)
            return params
        }

        @JvmStatic
        fun registerToken(context: Context, token: String) {
            // Send the token to the API
            val params = createRegistrationParams(token)
            // enqueue sends the request asynchronously, and TokenRegisterCallback handles the
            // outcome.
            ApiClient.getService().registerPushToken(params).enqueue(TokenRegisterCallback(context))
        }

        @JvmStatic
        fun registerTokenForUser(context: Context, token: String, userAuth: String) {
            // Use the given user auth for the request
            ApiClient.setUserAuth(userAuth)

            // ApiClient's user auth stays set to the given value after this returns, and nothing
            // restores the previous one.
            val params = createRegistrationParams(token)
            ApiClient.getService().unregisterPushToken(params).enqueue(TokenUnregisterCallback(context))
        }
    }
}
