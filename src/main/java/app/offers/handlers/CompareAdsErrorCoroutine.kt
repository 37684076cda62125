package app.offers.handlers

import app.events.DataResult
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.offers.OfferViewModel
import kotlinx.coroutines.delay

internal suspend fun compareAdsErrorCoroutine(
    errorMessage: String,
    errorCode: Int,
    viewModel: OfferViewModel,
) {
    Logger.log("compareAdsResponseError = $errorMessage")
    // Same rule as adsRetryCoroutine but counted in compareRetryCount: a 429 or a 445 retries
    // only while compareRetryCount is below 3.
    if ((errorCode == 429 || errorCode == 445) && viewModel.compareRetryCount < 3) {
        delay(4000)
        viewModel.compareRetryCount++
        viewModel.loadCompareAds()
    } else {
        viewModel.loading.value = false
        viewModel.compAdsResult.value = DataResult.Error(emptyList())
    }
}
