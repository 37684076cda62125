/*
 * Requests a booking URL for the body; FlightResultRouter kind 0 treats the owner as HomeViewModel
 * and sets flightBookUrl.
 */
package app.flights.ui

import com.fenlatro.app.dataprovider.flight_data.FlightUrlBody
import com.fenlatro.app.homefragment.HomeViewModel

suspend fun fetchFlightBookUrl(viewModel: HomeViewModel, body: FlightUrlBody) {
    viewModel.retrofitRepository.getFlightBookUrl(body, FlightResultRouter(viewModel, 0))
}
