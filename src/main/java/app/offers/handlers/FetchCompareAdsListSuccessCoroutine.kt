/*
 * Success handler of the compare ads request; a response of any other type changes nothing, and
 * loading stays as it was.
 */
package app.offers.handlers

import app.events.DataResult
import com.fenlatro.app.dataprovider.CompAdsResponse
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.offers.OfferViewModel

// Kind 2 success: loading ends (as on the compare error path) and the compare-price ads replace
// compAdsResult.
internal suspend fun fetchCompareAdsListSuccessCoroutine(response: Any?, viewModel: OfferViewModel) {
    Logger.log("compareAdsResponse = $response")
    if (response is CompAdsResponse) {
        viewModel.loading.value = false
        // Kept in server order, unlike the ranked inline ads; a null inlineItems becomes an empty
        // list.
        viewModel.compAdsResult.value = DataResult(response.inlineItems ?: emptyList())
        viewModel.updateNoAdsState()
    }
}
