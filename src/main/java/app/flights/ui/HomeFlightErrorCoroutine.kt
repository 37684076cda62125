/*
 * Delayed handler for a failed flight booking-URL request, run as a suspend extension on
 * HomeViewModel: after the wait it sets either flightBookUrl or message, never both.
 */
package app.flights.ui

import app.events.DataResult
import com.fenlatro.app.homefragment.HomeViewModel
import com.fenlatro.app.logging.Logger
import kotlinx.coroutines.delay

suspend fun HomeViewModel.homeFlightErrorCoroutine(
    errorCaseUrl: String?,
    errorMessage: String?,
    code: Int
) {
    // After two seconds, a non-empty error URL is opened as the booking link. A null or empty URL
    // shows the message instead.
    delay(2000)
    if (!errorCaseUrl.isNullOrEmpty()) {
        // code is only logged; it plays no part in choosing the branch.
        Logger.log("code*=$code")
        Logger.log("flightErrorCaseUrl=$errorCaseUrl")
        flightBookUrl.value = errorCaseUrl
    } else message.value = DataResult(errorMessage ?: "")
}
