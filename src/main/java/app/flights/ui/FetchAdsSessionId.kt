package app.flights.ui

import com.fenlatro.app.homefragment.HomeViewModel

suspend fun fetchAdsSessionId(viewModel: HomeViewModel, adsKey: String, adsValue: String) {
    // Kind 1: success stores the session id and reloads the ads.
    viewModel.retrofitRepository.getAdsSessionId(adsKey, adsValue, AdsResultRouter(viewModel, 1))
}
