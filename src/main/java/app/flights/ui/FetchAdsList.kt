/*
 * Requests the ad list for a session, input data and country, with results handled by
 * AdsResultRouter kind 0.
 */
package app.flights.ui

import com.fenlatro.app.dataprovider.AdInputData
import com.fenlatro.app.homefragment.HomeViewModel

suspend fun fetchAdsList(
    viewModel: HomeViewModel,
    sessionId: String,
    inputData: AdInputData,
    countryCode: String
) {
    viewModel.retrofitRepository.getAdsList(sessionId, inputData, countryCode, AdsResultRouter(viewModel, 0))
}
