/*
 * Sends the impression URL, and the reply reaches the view model's impression handlers.
 */
package app.result.async

import com.fenlatro.app.result.ResultViewmodel

suspend fun ResultViewmodel.recordImpressionCoroutine(impressionUrl: String) {
    repository.getImpression(impressionUrl, ResultCallbackAdapter(this,0))
}
