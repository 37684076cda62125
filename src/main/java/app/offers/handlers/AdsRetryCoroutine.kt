/*
 * Handles a failed ad request: codes 429 and 445 wait 4000 ms and reload ads, while any other code
 * ends loading with an empty error.
 */
package app.offers.handlers

import app.events.DataResult
import com.fenlatro.app.offers.OfferViewModel
import kotlinx.coroutines.delay

internal suspend fun adsRetryCoroutine(errorCode: Int, viewModel: OfferViewModel) {
    // A 429 or a 445 retries only while retryCount is below 3.
    if ((errorCode == 429 || errorCode == 445) && viewModel.retryCount < 3) {
        delay(4000)
        // Counting before the reload caps attempts; once retryCount reaches 3, the else branch
        // runs.
        viewModel.retryCount++
        OfferViewModel.loadAds(viewModel)
    } else {
        viewModel.adsResult.value = DataResult.Error(emptyList())
        viewModel.loading.value = false
    }
}
