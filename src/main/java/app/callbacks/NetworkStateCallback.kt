package app.callbacks

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.fenlatro.app.main.MainActivity
import com.google.android.material.snackbar.SnackbarContentLayout

/**
 * Kind 0 drives MainActivity's offline snackbar and kind 1 an F0.e_2 tracker. Kind 2 forwards to
 * B4.f_2, as onLost does for every kind but 0 and 1. Unhandled kinds fall through to super.
 */
class NetworkStateCallback(private val owner: Any?, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                (owner as MainActivity).installHelper?.a(3)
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
            // Capability changes and loss both re-read the state through f() and hand it to c.
            1 -> { androidx.work.Logger.get().b(F0.e_2.i, "Network capabilities changed: $networkCapabilities")
                val tracker = owner as F0.e_2
                tracker.c(tracker.f())
            }
            else -> {
                super.onCapabilitiesChanged(network, networkCapabilities)
            }
        }
    }
    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                var view: View? = (owner as MainActivity).findViewById<View>(android.R.id.content)
                val activity = owner as MainActivity
                // Nearest CoordinatorLayout, or the content FrameLayout, hosts the snackbar
                var group: ViewGroup? = null
                // The walk goes up from the content view. A CoordinatorLayout ends it at once, and
                // so does the content FrameLayout. Any other FrameLayout is remembered as a
                // fallback.
                do {
                    if (view is CoordinatorLayout) {
                        group = view
                        break
                    }
                    if (view is FrameLayout) {
                        if (view.id == android.R.id.content) {
                            group = view
                            break
                        }
                        group = view
                    }
                    if (view != null) {
                        val parent = view.parent
                        view = if (parent is View) parent else null
                    }
                } while (view != null)
                if (group == null) {
                    throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
                }
                val context = group.context
                val inflater = LayoutInflater.from(context)
                val array = context.obtainStyledAttributes(x4.h_2.B)
                // The alternate layout needs both attributes resolved. If either is missing (-1),
                // the default layout is used.
                val resourceId = array.getResourceId(0, -1)
                val resourceId1 = array.getResourceId(1, -1)
                // The attribute array is recycled once both ids have been read.
                array.recycle()
                val layout = inflater.inflate(if (resourceId != -1 && resourceId1 != -1) 2131492991 else 2131492926,
                    group, false) as SnackbarContentLayout
                val snackbar = x4.h_2(context, group, layout, layout)
                (snackbar.i_2.getChildAt(0) as SnackbarContentLayout).getMessageView().setText("No Internet Connection !")
                var duration = -2
                // k is set to -2 just before the read below, so duration stays -2 unless k changed
                // in between.
                snackbar.k = -2
                // This replaces any earlier snackbar reference, so a(3) in onAvailable acts on
                // this newest one.
                activity.installHelper = snackbar
                val current = (owner as MainActivity).installHelper
                if (current != null) {
                    // Shows the snackbar through the shared snackbar manager
                    val manager = F0.g_2.v()
                    val length = current.k
                    if (length != -2) {
                        // On API 29 and up, a length other than -2 is first passed through g_2.b
                        // with A.
                        duration = if (Build.VERSION.SDK_INT >= 29) {
                            com.google.firebase.messaging.g_2.b(current.A, length)
                        } else {
                            length
                        }
                    }
                    val callback = current.t
                    val lock = manager.g
                    // Shown and queued records change together under manager.g.
                    synchronized(lock) {
                        // If this callback's record is already current, only its duration changes
                        // and its pending messages are removed before H is called.
                        if (manager.z(callback)) {
                            val record = manager.i_2 as x4.i
                            record.b = duration
                            (manager.h as Handler).removeCallbacksAndMessages(record)
                            manager.H(manager.i_2 as x4.i)
                        } else {
                            val next = manager.j as x4.i?
                            if (next != null && callback != null && next.a.get() === callback) {
                                (manager.j as x4.i).b = duration
                            } else {
                                manager.j = x4.i(duration, callback)
                            }
                            val currentRecord = manager.i_2 as x4.i?
                            if (currentRecord == null || !manager.h(currentRecord, 4)) {
                                manager.i_2 = null
                                manager.I()
                            }
                        }
                    }
                }
            }
            1 -> {
                androidx.work.Logger.get().b(F0.e_2.i, "Network connection lost")
                val tracker = owner as F0.e_2
                tracker.c(tracker.f())
            }
            else -> {
                B4.f_2.a(owner as B4.f_2, network, false)
            }
        }
    }
}
