/*
 * Waits two seconds, then publishes the URL of a FlightBookUrlResponse to results. Null or other
 * data publishes nothing, and timerRunning is set to false in either case.
 */
package app.result.async

import com.fenlatro.app.logging.Logger
import com.fenlatro.app.dataprovider.flight_data.FlightBookUrlResponse
import com.fenlatro.app.result.ResultViewmodel
import kotlinx.coroutines.delay

suspend fun ResultViewmodel.flightBookUrlCoroutine(data: Any?) {
    delay(2000)
    if (data != null && data is FlightBookUrlResponse) {
        Logger.log("flightBookUrl=${data.url}")
        Logger.log("message=${data.message}")
        results.value = data.url
    }
    timerRunning.value = false
}
