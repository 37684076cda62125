package app.offers.handlers

import com.fenlatro.app.dataprovider.AdInputData
import com.fenlatro.app.offers.OfferViewModel

internal suspend fun fetchAdsListCoroutine(
    viewModel: OfferViewModel,
    sessionId: String,
    adInputData: AdInputData,
    adsFilter: String,
) {
    // Kind 0: success goes to fetchAdsListSuccessCoroutine and errors go to retryAdsRequest.
    viewModel.retrofitRepository.getAdsList(
        sessionId, adInputData, adsFilter,
        OfferResultCallback(viewModel, kind = 0),
    )
}
