/*
 * Flattens analytics parameters into a Bundle of strings and hands it to AnalyticsHelper, under
 * the model's own name for trackEvent and under notification_opened for logEvent.
 */
package app.analytics

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

/**
 * The app-wide analytics tracker (ProviderFactory id 0); scope is the app-wide scope the callers
 * launch in.
 */
class EventTracker(val scope: CoroutineScope, private val helper: AnalyticsHelper) {

    suspend fun trackEvent(model: AnalyticsModel) {
        helper.log(model.name, toBundle(model.params))
    }

    suspend fun logEvent(event: AnalyticsEvent) {
        val params = toBundle(event.data)
        // The fixed keys go in after the data map, so a data entry with the same key is replaced.
        params.putString("title", event.title)
        params.putString("date", event.date)
        params.putString("time", event.time)
        params.putString("zone_id", event.zoneId)
        params.putString("country", event.country)
        helper.log("notification_opened", params)
    }

    private fun toBundle(params: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value?.toString())
        }
        return bundle
    }
}
