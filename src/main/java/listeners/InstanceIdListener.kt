/*
 * A single success callback for two id lookups. Kind 2 saves the id with apply, which writes in
 * the background; every other kind only logs the id.
 */
package listeners

import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings
import com.google.android.gms.tasks.OnSuccessListener

/**
 * kind 2 keeps the Analytics app-instance id as pref "instance_id" (sent as pseudo_id when the
 * user is added); kind 3 logs the Firebase installation id.
 */
class InstanceIdListener(private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(id: Any?) {
        when (kind) {
            2 -> AppSettings.sharedPref.edit().putString("instance_id", id as String?).apply()
            else -> Logger.log("installation id = $id")
        }
    }
}
