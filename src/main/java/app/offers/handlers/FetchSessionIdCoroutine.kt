package app.offers.handlers

import com.fenlatro.app.offers.OfferViewModel

internal suspend fun fetchSessionIdCoroutine(
    viewModel: OfferViewModel,
    pid: String,
    token: String,
) {
    // Kind 1: success stores the session id and errors go to adsRetryCoroutine.
    viewModel.retrofitRepository.getAdsSessionId(
        pid, token,
        OfferResultCallback(viewModel, kind = 1),
    )
}
