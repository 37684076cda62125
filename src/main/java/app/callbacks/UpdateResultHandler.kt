package app.callbacks

import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.logging.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

/**
 * Kind 0 shows the install dialog only when the install status is 11. Every other kind starts the
 * update flow only when the update availability is 2 and the flexible update type is allowed.
 */
class UpdateResultHandler(private val activity: MainActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val updateInfo = result as AppUpdateInfo
        when (kind) {
            0 -> {
                if (updateInfo.installStatus() == 11) { activity.showInstallDialog() }
            }
            else -> {
                if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                    Logger.log("Update available")
                    val options = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    // Launches the update flow once per update info, with request code 1
                    checkNotNull(activity.appUpdateManager).startUpdateFlowForResult(updateInfo, activity, options, 1)
                } else {
                    Logger.log("No Update available")
                }
            }
        }
        return Unit
    }
}
