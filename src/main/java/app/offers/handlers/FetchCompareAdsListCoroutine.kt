package app.offers.handlers

import com.fenlatro.app.dataprovider.CmpAdInputData
import com.fenlatro.app.offers.OfferViewModel

internal suspend fun fetchCompareAdsListCoroutine(
    viewModel: OfferViewModel,
    sessionId: String,
    cmpAdInputData: CmpAdInputData,
    countryCode: String,
) {
    // Kind 2: success goes to fetchCompareAdsListSuccessCoroutine and errors go to
    // compareAdsErrorCoroutine with both the message and the code.
    viewModel.retrofitRepository.getCompareAdsList(
        sessionId, cmpAdInputData, countryCode,
        OfferResultCallback(viewModel, kind = 2),
    )
}
