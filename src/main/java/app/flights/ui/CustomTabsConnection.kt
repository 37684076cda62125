package app.flights.ui

import android.content.ComponentName
import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import kotlin.jvm.internal.Ref

/** Custom tabs service connection whose behaviour is selected by [kind]: kinds 0 and 1 keep the
 * connected client in the reference held by [target]; any other kind uses the client once and
 * unbinds from [target] as a context. */
class CustomTabsConnection(
    private val target: Any,
    private val kind: Int,
) : CustomTabsServiceConnection() {

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreName(name: ComponentName) {}

    /**
     * Kinds 0 and 1 publish the client through the shared reference. Other kinds call warmup once and
     * unbind at once, so they never keep a client.
     */
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        when (kind) {
            0 -> (target as Ref.ObjectRef<CustomTabsClient?>).element = client
            1 -> (target as Ref.ObjectRef<CustomTabsClient?>).element = client
            else -> {
                client.warmup(0L)
                (target as Context).unbindService(this)
            }
        }
    }

    /**
     * Only kinds 0 and 1 clear the reference, because other kinds store nothing.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        when (kind) {
            0 -> (target as Ref.ObjectRef<CustomTabsClient?>).element = null
            1 -> (target as Ref.ObjectRef<CustomTabsClient?>).element = null
        }
    }
}
