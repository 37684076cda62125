package app.callbacks

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import com.fenlatro.app.main.MainActivity

class PermissionAndSignInCallback(private val activity: MainActivity) : q4.i, W3.d_2, ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        val isGranted = o as Boolean
        // Nothing is shown when the permission was granted.
        if (isGranted) return
        // The settings dialog appears only on API 33 and up, and only when no rationale should be
        // shown. Its Ok button opens this app's settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            val builder = l4.b_2(activity, 2131952164)
            val params = builder.g as h.b_2
            params.d = "Notification Permission"
            params.f = "Notification permission is required, Please allow notification permission from setting"
            val dialogListener = DialogClickHandler(
                activity,
                0
            )
            params.g = "Ok"
            params.h = dialogListener
            params.i = "Cancel"
            // Cancel has no listener of its own.
            params.j = null
            builder.g().show()
        }
    }
    /**
     * On failure, f() runs on the view model and the user check gets null instead of the current
     * user.
     */
    override fun onComplete(task: W3.i) {
        if (task.n()) {
            activity.checkCurrentUser(activity.auth.currentUser)
        } else {
            activity.getViewModel().f()
            activity.checkCurrentUser(null)
        }
    }
}
