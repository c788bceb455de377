/*
 * Broadcast receiver tied to a NetworkMonitor; its onReceive body is empty, so received broadcasts
 * have no effect.
 */
package app.log

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NetworkChangeReceiver(private val monitor: NetworkMonitor) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
