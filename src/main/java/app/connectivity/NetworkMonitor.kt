/*
 * Watches connectivity-change broadcasts: the filter admits only CONNECTIVITY_ACTION, and each
 * matching broadcast is logged and followed by publishing the network state read from the system
 * ConnectivityManager.
 */
package app.connectivity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.logging.AppLogger
import app.tasks.BackgroundExecutor

class NetworkMonitor(context: Context, listener: BackgroundExecutor) : BroadcastTracker<Any>(context, listener) {

    val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun createFilter(): IntentFilter {
        return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    override fun onBroadcast(intent: Intent) {
        // Intents with any other action are ignored and publish nothing, even if they reach this
        // method.
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            AppLogger.get().debug(TAG, "Network broadcast received")
            publish(currentState)
        }
    }

    override fun getCurrentState(): Any {
        return readNetworkState(connectivityManager)
    }
}

private const val TAG = "NetworkMonitor"
