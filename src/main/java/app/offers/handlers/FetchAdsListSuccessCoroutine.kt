/*
 * Success handler of the inline ads request: it publishes the ads ranked and refreshes the no-ads
 * state.
 */
package app.offers.handlers

import app.events.DataResult
import com.fenlatro.app.dataprovider.AdsResponse
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.offers.OfferViewModel

internal suspend fun fetchAdsListSuccessCoroutine(response: Any?, viewModel: OfferViewModel) {
    Logger.log("adsresponse = $response")
    // Any other response type is ignored. Loading ends before the list is published, so the banner
    // section shown for a non-empty list is not hidden again by the loading observer.
    if (response is AdsResponse) {
        viewModel.loading.value = false
        // Stable sort: ranks 3, 1, 2 give 1, 2, 3, and equal ranks keep server order; a null
        // inlineItems publishes an empty list.
        viewModel.adsResult.value = DataResult(response.inlineItems?.sortedBy { it.rank } ?: emptyList())
        viewModel.updateNoAdsState()
    }
}
