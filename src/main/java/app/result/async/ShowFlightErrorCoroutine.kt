package app.result.async

import com.fenlatro.app.logging.Logger
import com.fenlatro.app.result.ResultViewmodel
import kotlinx.coroutines.delay

suspend fun ResultViewmodel.showFlightErrorCoroutine(
    errorCaseUrl: String?,
    message: String?,
    code: Int
) {
    // After two seconds, a non-empty error URL goes to results. A null or empty URL sends the
    // message to navigation.
    delay(2000)
    if (!errorCaseUrl.isNullOrEmpty()) {
        timerRunning.value = false
        results.value = errorCaseUrl

        Logger.log("code*=$code")
        Logger.log("message*=$message")
        Logger.log("flightErrorCaseUrl=$errorCaseUrl")
    } else navigation.value = message
}
