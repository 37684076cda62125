/*
 * Requests an ads session id; kind 1 routes success to saveSessionIdCoroutine and errors, by
 * status code only, to adsRetryCoroutine.
 */
package app.offers.handlers

import com.fenlatro.app.offers.OfferViewModel

internal suspend fun fetchSessionIdCoroutine(
    viewModel: OfferViewModel,
    label: String,
    countryCode: String,
) {
    viewModel.retrofitRepository.getAdsSessionId(
        label, countryCode,
        OfferResultCallback(viewModel, kind = 1),
    )
}
