/*
 * Error handler of the ads request: depending on the status code it retries, reloads, or gives up
 * with an error result.
 */
package app.offers.handlers

import com.fenlatro.app.logging.Logger
import app.events.DataResult
import com.fenlatro.app.offers.OfferViewModel
import kotlinx.coroutines.delay

suspend fun retryAdsRequest(
    message: String?,
    statusCode: Int,
    viewModel: OfferViewModel
) {
    Logger.log("adsresponseerror = $message")

    when {
        // 429 and 445 retry only while requestCount is below 3.
        (statusCode == 429 || statusCode == 445) &&
                viewModel.requestCount < 3 -> {

            delay(4000)
            // Counted after the wait, so counts 0, 1 and 2 retry; once the count reaches 3, the
            // error branch runs instead.
            viewModel.requestCount++
            viewModel.loadNativeAds()
        }

        // 401 reloads immediately through loadAds, with no delay.
        statusCode == 401 -> OfferViewModel.loadAds(viewModel)

        else -> {
            // postValue is used, so this branch may run off the main thread.
            viewModel.adsResult.postValue(DataResult.Error(emptyList()))
            viewModel.loading.postValue(false)
        }
    }
}
