package app.callbacks

import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.logging.Logger

/**
 * Kind 0 shows the install dialog only when b is 11. Every other kind starts the update flow only
 * when a is 2 and an update intent exists for the default options.
 */
class UpdateResultHandler(private val activity: MainActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val updateInfo = result as B4.a_2
        when (kind) {
            0 -> {
                if (updateInfo.b == 11) { activity.showInstallDialog() }
            }
            else -> {
                if (updateInfo.a == 2 && updateInfo.a(B4.o.a()) != null) {
                    Logger.log("Update available")
                    checkNotNull(activity.appUpdateManager)
                    val options = B4.o.a()
                    // Launches the update flow once per update info, with request code 1
                    if (updateInfo.a(options) != null && !updateInfo.j) {
                        // The flag is set before the launch, so a later invocation with the same
                        // object never relaunches, even if startIntentSenderForResult throws.
                        updateInfo.j = true
                        activity.startIntentSenderForResult(updateInfo.a(options).intentSender, 1, null, 0, 0, 0, null)
                    }
                } else {
                    Logger.log("No Update available")
                }
            }
        }
        return Unit
    }
}
