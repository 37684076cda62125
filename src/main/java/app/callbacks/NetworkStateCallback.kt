package app.callbacks

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.view.View
import androidx.work.impl.constraints.trackers.NetworkStateTracker
import com.fenlatro.app.main.MainActivity
import com.google.android.material.snackbar.Snackbar

/**
 * Kind 0 drives MainActivity's offline snackbar and kind 1 a WorkManager NetworkStateTracker. Kind 2 forwards to
 * B4.f_2, as onLost does for every kind but 0 and 1. Unhandled kinds fall through to super.
 */
class NetworkStateCallback(private val owner: Any?, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                val activity = owner as MainActivity
                activity.runOnUiThread { activity.offlineSnackbar?.dismiss() }
            }
            2 -> {
                B4.f_2.a(owner as B4.f_2, network, true)
            }
            else -> {
                super.onAvailable(network)
            }
        }
    }
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            // Capability changes and loss both re-read the state and hand it to setState.
            1 -> { androidx.work.Logger.get().debug(NetworkStateTracker.TAG, "Network capabilities changed: $networkCapabilities")
                val tracker = owner as NetworkStateTracker
                tracker.setState(tracker.getActiveNetworkState())
            }
            else -> {
                super.onCapabilitiesChanged(network, networkCapabilities)
            }
        }
    }
    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                val activity = owner as MainActivity
                // Network callbacks arrive on a ConnectivityManager thread; the snackbar is shown on
                // the main thread, replacing any earlier one so that onAvailable dismisses this one.
                activity.runOnUiThread {
                    val snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, "No Internet Connection !", Snackbar.LENGTH_INDEFINITE)
                    activity.offlineSnackbar = snackbar
                    snackbar.show()
                }
            }
            1 -> {
                androidx.work.Logger.get().debug(NetworkStateTracker.TAG, "Network connection lost")
                val tracker = owner as NetworkStateTracker
                tracker.setState(tracker.getActiveNetworkState())
            }
            else -> {
                B4.f_2.a(owner as B4.f_2, network, false)
            }
        }
    }
}
