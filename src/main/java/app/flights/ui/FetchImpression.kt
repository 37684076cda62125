/*
 * Calls an impression URL and passes its outcome to AdsResultRouter kind 2 loggers.
 */
package app.flights.ui

import com.fenlatro.app.homefragment.HomeViewModel

suspend fun fetchImpression(viewModel: HomeViewModel, url: String) {
    viewModel.retrofitRepository.getImpression(url, AdsResultRouter(viewModel, 2))
}
