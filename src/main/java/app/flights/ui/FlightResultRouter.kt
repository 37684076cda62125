/*
 * Routes booking-URL callbacks to either the home view model or the result view model, chosen by
 * kind. Each callback launches on Dispatchers.Main in that view model's own scope. Errors pass
 * code, message and errorCaseUrl on unchanged, so the real handling sits in the view model's
 * coroutine functions.
 */
package app.flights.ui

import androidx.lifecycle.ViewModel
import app.result.async.flightBookUrlCoroutine
import app.result.async.showFlightErrorCoroutine
import com.fenlatro.app.dataprovider.flight_data.FlightBookUrlResponse
import com.fenlatro.app.homefragment.HomeViewModel
import com.fenlatro.app.network.flight.FlightResultCallback
import com.fenlatro.app.result.ResultViewmodel
import com.fenlatro.app.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * owner has to match kind: the casts below use a plain as, so a ResultViewmodel paired with kind
 * 0, or the reverse, throws ClassCastException when a callback arrives.
 */
class FlightResultRouter(
    val owner: ViewModel,
    val kind: Int
) : FlightResultCallback<Any?> {
    // Routing by kind:
    //   0         -> HomeViewModel  (HomeFlightErrorCoroutine / FlightBookUrlResponse handler)
    //   otherwise -> ResultViewmodel (ShowFlightErrorCoroutine / FlightBookUrlCoroutine)
    override fun onError(code: Int, errorMessage: String, errorCaseUrl: String?) {
        when (kind) {
            0 -> {
                val vm = owner as HomeViewModel
                vm.coroutineScope.launch(Dispatchers.Main) {
                    vm.homeFlightErrorCoroutine(errorCaseUrl, errorMessage, code)
                }
            }
            else -> {
                val vm = owner as ResultViewmodel
                vm.scope.launch(Dispatchers.Main) {
                    vm.showFlightErrorCoroutine(errorCaseUrl, errorMessage, code)
                }
            }
        }
    }

    override fun onSuccess(response: Any?) {
        when (kind) {
            0 -> {
                val vm = owner as HomeViewModel
                vm.coroutineScope.launch(Dispatchers.Main) {
                    // The 2000 ms wait comes before the type check, so flightBookUrl changes no
                    // sooner than two seconds after the response arrives, and any other response
                    // type is dropped after the wait.
                    delay(2000)
                    if (response is FlightBookUrlResponse) {
                        Logger.log("flightBookUrl=${response.url}")
                        Logger.log("message=${response.message}")
                        vm.flightBookUrl.value = response.url
                    }
                }
            }
            else -> {
                val vm = owner as ResultViewmodel
                vm.scope.launch(Dispatchers.Main) {
                    // Other kinds pass the raw response on without a type check, so
                    // flightBookUrlCoroutine has to handle whatever type arrives.
                    vm.flightBookUrlCoroutine(response)
                }
            }
        }
    }
}
