/*
 * Both impression handlers only log; neither touches view model state.
 */
package app.offers.handlers

import com.fenlatro.app.logging.Logger

// Kind 3: the impression response is only logged.
internal suspend fun impressionSuccessCoroutine(response: Any?) {
    Logger.log("impressionResponse = $response")
}

internal suspend fun impressionErrorCoroutine(response: Any?, errorMessage: String) {
    // Only errorMessage is logged; response is not used.
    Logger.log("impressionError = $errorMessage")
}
