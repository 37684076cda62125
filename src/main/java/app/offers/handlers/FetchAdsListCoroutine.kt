package app.offers.handlers

import com.fenlatro.app.dataprovider.AdInputData
import com.fenlatro.app.offers.OfferViewModel

internal suspend fun fetchAdsListCoroutine(
    viewModel: OfferViewModel,
    sessionId: String,
    adInputData: AdInputData,
    countryCode: String,
) {
    // Kind 0: success goes to fetchAdsListSuccessCoroutine and errors go to retryAdsRequest.
    viewModel.retrofitRepository.getAdsList(
        sessionId, adInputData, countryCode,
        OfferResultCallback(viewModel, kind = 0),
    )
}
