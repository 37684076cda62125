/*
 * Waits one second, opens the URL through the activity, then finishes it.
 */
package app.result.async

import com.fenlatro.app.result.ResultsActivity
import kotlinx.coroutines.delay

suspend fun openLinkCoroutine(activity: ResultsActivity, url: String) {
    delay(1000)
    activity.openLink(url)
    activity.finish()
}
