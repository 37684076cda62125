/*
 * Listens to activity lifecycle events. Every callback except resume and pause has an empty body,
 * and those two only construct a JSONObject inside a try block.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

import org.json.JSONObject

class ActivityLogger : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Any exception thrown while building the object is caught and its stack trace printed, so
        // it never reaches the lifecycle caller.
        try {
            JSONObject().apply {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        try {
            JSONObject()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
