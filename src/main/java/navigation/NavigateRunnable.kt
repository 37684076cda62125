/*
 * When run, returns early if the splash is finishing or destroyed. Otherwise it starts
 * MainActivity and then finishes the splash, taking it off the back stack.
 */
package navigation

import android.content.Intent
import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.main.SplashActivity

/**
 * Leaves the splash for the main screen, unless the splash is already gone (Back).
 */
class NavigateRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
