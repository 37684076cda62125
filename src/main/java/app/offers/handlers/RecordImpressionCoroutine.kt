/*
 * Sends the impression URL through the repository; kind 3 routes the result to the impression
 * coroutines, errors by message only.
 */
package app.offers.handlers

import com.fenlatro.app.offers.OfferViewModel

internal suspend fun recordImpressionCoroutine(
    viewModel: OfferViewModel,
    impressionUrl: String,
) {
    viewModel.retrofitRepository.getImpression(
        impressionUrl,
        OfferResultCallback(viewModel, kind = 3),
    )
}
