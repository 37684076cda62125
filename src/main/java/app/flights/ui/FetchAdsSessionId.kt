/*
 * Asks for an ad session id by label and country; AdsResultRouter kind 1 stores it and then
 * fetches ads.
 */
package app.flights.ui

import com.fenlatro.app.homefragment.HomeViewModel

suspend fun fetchAdsSessionId(viewModel: HomeViewModel, label: String, countryCode: String) {
    viewModel.retrofitRepository.getAdsSessionId(label, countryCode, AdsResultRouter(viewModel, 1))
}
