package app.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/** The state of the active network, as NetworkMonitor publishes it. */
data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean
)

/** Reads the active network's state from [connectivityManager]. */
fun readNetworkState(connectivityManager: ConnectivityManager): NetworkState {
    val info = connectivityManager.activeNetworkInfo
    // Validation is reported from API 23, with the active network; before that it reads as false.
    val isValidated = Build.VERSION.SDK_INT >= 23 &&
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    return NetworkState(
        isConnected = info != null && info.isConnected,
        isValidated = isValidated,
        isMetered = connectivityManager.isActiveNetworkMetered,
        isNotRoaming = info != null && !info.isRoaming
    )
}
