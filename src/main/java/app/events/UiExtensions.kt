/*
 * Small helpers for views, analytics and links. The app_close and exit_click events go to Firebase
 * Analytics, views are shown or hidden, text colors come from resources, and a Custom Tab falls
 * back to the default browser.
 */
package app.events

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenlatro.app.logging.Logger

fun Context.logAppClose(screenName: String?, isRecreating: Boolean) {
    // Nothing is logged when isRecreating is true, so only real closes are counted.
    if (!isRecreating) {
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle().apply {
            putString("type", "user_minimized")
            putString("screen_name", screenName)
        }
        // For example, closing the "home" screen logs app_close with type user_minimized and
        // screen_name "home"; a null screen name is put as null.
        firebaseAnalytics.logEvent("app_close", bundle)
    }
}

fun Fragment.logAppCloseFromFragment(screenName: String?, isRecreating: Boolean) {
    // requireContext throws IllegalStateException if the fragment is not attached.
    requireContext().logAppClose(screenName, isRecreating)
}

fun Fragment.logExitClick(analytics: FirebaseAnalytics, bundle: Bundle) {
    analytics.logEvent("exit_click", bundle)
    // The bundle's contents are written to the log.
    Logger.log("Firebase Analytics: exit_click event triggered with params: $bundle")
}

fun View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun TextView.setTextColorRes(colorRes: Int) {
    // colorRes is a resource id, resolved against this view's context.
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** Opens [url] in the browser the intent is pinned to; a device without that browser opens it in its default one. */
fun CustomTabsIntent.launchUrlOrDefault(context: Context, url: Uri) {
    try {
        launchUrl(context, url)
    } catch (e: ActivityNotFoundException) {
        // Clearing the package changes this intent itself, so later launches with the same
        // CustomTabsIntent also skip the pinned browser.
        intent.setPackage(null)
        // If no app can open the URL even now, this second ActivityNotFoundException reaches the
        // caller.
        launchUrl(context, url)
    }
}
