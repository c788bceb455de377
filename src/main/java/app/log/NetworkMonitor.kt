/*
 * Answers connectivity questions about the active network through the system ConnectivityManager:
 * whether it is connected, cellular, Wi-Fi or online, and which generation its subtype maps to.
 * Every property queries the manager again on each read, so nothing is cached between calls. On
 * API 23 and above, cellular and Wi-Fi are decided from the active network's transport
 * capabilities. Below that, they come from the legacy NetworkInfo subtype: subtype 0 counts as
 * Wi-Fi and any other subtype as cellular.
 */
package app.log

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

class NetworkMonitor(private val context: Context) {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {

        NetworkCallbackListener(this)
        NetworkChangeReceiver(this)

    }

    /**
     * Maps the active network's numeric subtype to a coarse generation; any value not listed, as
     * well as 0 and 18, yields TYPE_UNKNOWN.
     */
    fun getNetworkType(): NetworkType {
        val info = connectivityManager.activeNetworkInfo
        return when (info.subtype) {
            0, 18 -> NetworkType.TYPE_UNKNOWN
            1, 2, 4, 7, 11, 16 -> NetworkType.TYPE_2G
            3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> NetworkType.TYPE_3G
            13 -> NetworkType.TYPE_4G
            else -> NetworkType.TYPE_UNKNOWN
        }
    }

    val isConnected: Boolean
        get() {
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null NetworkInfo means there is no active network, which counts as disconnected.
            return (networkInfo != null && networkInfo.isConnected)
        }

    val isCellular: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                (networkInfo != null && networkInfo.subtype != 0)
            }
        }

    val isWifi: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo == null || networkInfo.subtype != 0) {
                    return false
                }
                true
            }
        }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun hasTransport(transport: Int): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Null capabilities, as when there is no active network, yield false.
        return capabilities?.hasTransport(transport) ?: false
    }

    /**
     * Online requires one of the two transport checks to pass, so a network with some other
     * transport is not counted as online.
     */
    val isOnline: Boolean
        get() = this.isCellular || this.isWifi

    enum class NetworkType(typeName: String) {
        TYPE_UNKNOWN(""), TYPE_2G("2G"), TYPE_3G("3G"), TYPE_4G("4G")
    }
}
