/*
 * Both handlers write under the START_SESSION tag and leave all state alone; the error handler
 * ignores response.
 */
package app.offers.handlers

import com.fenlatro.app.logging.Logger

// Kind 4: the start-session response is only logged.
internal suspend fun startSessionSuccessCoroutine(response: Any?) {
    Logger.tag("START_SESSION").log("START_SESSION_RESPONSE = $response")
}

internal suspend fun startSessionErrorCoroutine(response: Any?, errorMessage: String) {
    Logger.tag("START_SESSION").log("START_SESSION_ERROR = $errorMessage")
}
