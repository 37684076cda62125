/*
 * Requests a booking URL for the body and passes the reply to a FlightResultRouter built with this
 * view model and 1.
 */
package app.result.async

import app.flights.ui.FlightResultRouter
import com.fenlatro.app.dataprovider.flight_data.FlightUrlBody
import com.fenlatro.app.result.ResultViewmodel

suspend fun ResultViewmodel.requestFlightBookUrlCoroutine(body: FlightUrlBody) {
    repository.getFlightBookUrl(body, FlightResultRouter(this, 1))
}
