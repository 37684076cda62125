package app.result.async

import app.logging.Logger
import com.fenlatro.app.result.ResultViewmodel
import kotlinx.coroutines.delay

suspend fun ResultViewmodel.showFlightErrorCoroutine(
    errorCaseUrl: String?,
    message: String?,
    code: Int
) {
    // After two seconds, a non-empty error URL goes to resultsState. A null or empty URL sends the
    // message to navigationEvent.
    delay(2000)
    if (!errorCaseUrl.isNullOrEmpty()) {
        timerRunning.j(false)
        resultsState.j(errorCaseUrl)

        Logger.log("code*=$code")
        Logger.log("message*=$message")
        Logger.log("flightErrorCaseUrl=$errorCaseUrl")
    } else navigationEvent.j(message)
}
