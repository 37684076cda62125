/*
 * Wraps the FirebaseAnalytics instance so callers pass only an event name and a Bundle of
 * parameters.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends one event to Firebase Analytics.
 */
class AnalyticsHelper(private val firebaseAnalytics: FirebaseAnalytics) {
    fun log(name: String, params: Bundle) {
        firebaseAnalytics.logEvent(name, params)
    }
}
