package app.result.async

import com.fenlatro.app.result.ResultViewmodel

/**
 * Type 0 sends success and error to the impression handlers.
 */
suspend fun ResultViewmodel.recordImpressionCoroutine(impressionId: String) {
    repository.getImpression(impressionId, ResultCallbackAdapter(this,0))
}
