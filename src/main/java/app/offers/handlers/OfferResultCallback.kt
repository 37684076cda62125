package app.offers.handlers

import com.fenlatro.app.network.ads.ResultCallback
import com.fenlatro.app.offers.OfferViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Anonymous [ResultCallback]s from [OfferViewModel]: each dispatches a handler coroutine.
 *
 * `kind` selects the handler:
 * - 0 fetchAdsList, 1 fetchSessionId, 2 fetchCompareAdsList, 3 recordImpression, 4 startSession
 *
 * `onError` always receives the status code and the message; kinds 0 and 2 pass on both,
 * kind 1 only the status code, kinds 3 and 4 only the message.
 */
internal class OfferResultCallback(
    private val viewModel: OfferViewModel,
    private val kind: Int,
) : ResultCallback<Any?> {
    /**
     * Every handler runs on Dispatchers.Main inside viewModelScope, so it touches view model state
     * on the main thread and is cancelled when the view model is cleared.
     */
    override fun onSuccess(response: Any?) {
        // Any kind outside 0 to 3, not only 4, falls through to the startSession handlers.
        when (kind) {
            0 -> viewModel.viewModelScope.launch(Dispatchers.Main) { fetchAdsListSuccessCoroutine(response, viewModel) }
            1 -> viewModel.viewModelScope.launch(Dispatchers.Main) { saveSessionIdCoroutine(response, viewModel) }
            2 -> viewModel.viewModelScope.launch(Dispatchers.Main) { fetchCompareAdsListSuccessCoroutine(response, viewModel) }
            3 -> viewModel.viewModelScope.launch(Dispatchers.Main) { impressionSuccessCoroutine(response) }
            else -> viewModel.viewModelScope.launch(Dispatchers.Main) { startSessionSuccessCoroutine(response) }
        }
    }

    override fun onError(statusCode: Int, errorMessage: String) {
        when (kind) {
            // Kind 0 passes the message first, then the status code.
            0 -> viewModel.viewModelScope.launch(Dispatchers.Main) { retryAdsRequest(errorMessage, statusCode, viewModel) }
            1 -> viewModel.viewModelScope.launch(Dispatchers.Main) { adsRetryCoroutine(statusCode, viewModel) }
            2 -> viewModel.viewModelScope.launch(Dispatchers.Main) { compareAdsErrorCoroutine(errorMessage, statusCode, viewModel) }
            // Impression and startSession error handlers get null as their first argument and only
            // the message.
            3 -> viewModel.viewModelScope.launch(Dispatchers.Main) { impressionErrorCoroutine(null, errorMessage) }
            else -> viewModel.viewModelScope.launch(Dispatchers.Main) { startSessionErrorCoroutine(null, errorMessage) }
        }
    }
}
