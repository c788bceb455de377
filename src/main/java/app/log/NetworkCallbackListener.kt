/*
 * Connectivity callback bound to a NetworkMonitor; its capability-change handler only forwards to
 * the base implementation and does nothing else with the change.
 */
package app.log

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkCallbackListener(private val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network?, networkCapabilities: NetworkCapabilities?) {
        super.onCapabilitiesChanged(network, networkCapabilities)
    }

}
