/*
 * Handles three MainActivity events: the notification permission result, the anonymous sign-in
 * completion and bottom navigation selection. All three work only through the activity's state and
 * views. The permission branch opens a settings dialog through DialogClickHandler, and sign-in
 * failure feeds back into checkCurrentUser.
 */
package app.callbacks

import android.os.Build
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import com.fenlatro.app.main.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.auth.AuthResult

class PermissionAndSignInCallback(private val activity: MainActivity) : NavigationBarView.OnItemSelectedListener, OnCompleteListener<AuthResult>, ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) return
        // The dialog appears only on Android 13 and above, and only when the system would not show
        // a rationale. On older versions a denial is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            val builder = MaterialAlertDialogBuilder(activity, 2131952164)
            builder.setTitle("Notification Permission")
            builder.setMessage("Notification permission is required, Please allow notification permission from setting")
            val dialogListener = DialogClickHandler(
                activity,
                0
            )
            // Ok goes to DialogClickHandler kind 0, which opens this app's details settings
            // screen. Cancel just closes the dialog.
            builder.setPositiveButton("Ok", dialogListener)
            builder.setNegativeButton("Cancel", null)
            builder.show()
        }
    }
    /**
     * On failure the country list is fetched anyway and sign-in is tried again, at most twice.
     */
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            activity.checkCurrentUser(activity.auth.currentUser)
        } else {
            activity.viewModel.fetchCountryList()
            // The counter is post-incremented. Values 0 and 1 retry and become 1 and 2, then 2
            // stops retrying, so there are at most two retries.
            if (activity.signInRetries++ < 2) activity.checkCurrentUser(null)
        }
    }

    // The bottom navigation's items are in page order: Home, Offers, Settings.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val menu = activity.binding.navigationBar.menu
        for (page in 0 until menu.size()) {
            // The index of the matching menu item is used as the pager page. The page switches
            // with smoothScroll false, so it jumps without animation.
            if (menu.getItem(page).itemId == item.itemId) activity.binding.pager.setCurrentItem(page, false)
        }
        // Returning true marks the tapped item as selected.
        return true
    }
}
