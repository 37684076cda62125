package app.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.fenlatro.app.main.MainActivity

class DialogClickHandler(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    /**
     * Kind 0 opens this app's settings page. Any other kind completes the downloaded update.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    // The package URI limits the settings screen to this app.
                    data = Uri.parse("package:${activity.packageName}")
                })
            }
            else -> {
                // Completes the downloaded update, then unregisters the install state listener
                val updateManager = checkNotNull(activity.appUpdateManager)
                updateManager.completeUpdate()
                // The listener is unregistered also when completing fails (no store connection).
                checkNotNull(activity.appUpdateManager).unregisterListener( checkNotNull (activity.installStateListener))
            }
        }
    }
}
