/*
 * Turns network callbacks for ad lists, ad sessions, impressions and session starts into
 * coroutines on the view model's scope, picking the handler by the kind fixed at construction.
 * Every branch launches on Dispatchers.Main, so the callback returns at once and the handlers run
 * on the main thread. Retry counters and session state live on HomeViewModel and are read and
 * bumped here.
 */
package app.flights.ui

import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.dataprovider.SessionResponse
import com.fenlatro.app.homefragment.HomeViewModel
import com.fenlatro.app.network.ads.ResultCallback
import com.fenlatro.app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fetch functions pass kind 0 for ad lists, 1 for session ids, 2 for impressions and 3 for
 * startSession; 3 falls into the else branches.
 */
class AdsResultRouter(
    val viewModel: HomeViewModel,
    val kind: Int
) : ResultCallback<Any?> {
    // Routing by kind:
    //   0         -> AdsResponseCollector
    //   1         -> SessionResponse handler
    //   2         -> ImpressionResultLogger
    //   otherwise -> SuccessResponseLogger (StartSession)
    override fun onError(code: Int, errorMessage: String) {
        when (kind) {
            0 -> viewModel.coroutineScope.launch(Dispatchers.Main) {
                Logger.log("adsresponseerror = ${errorMessage}")
                // Codes 429 and 445 retry only while adsRetryCount is below 3, e.g. counts 0, 1
                // and 2 give three retries. Code 401 renews the session instead. Other codes are
                // only logged.
                if ((code == 429 || code == 445) && viewModel.adsRetryCount < 3) {
                    // Each retry waits 4000 ms before bumping the counter and fetching again, so
                    // three retries spend about 12 seconds waiting.
                    delay(4000)
                    viewModel.adsRetryCount++
                    viewModel.fetchSearchResults()
                } else if (code == 401) {
                    // 401 renews the session with no delay and leaves adsRetryCount unchanged; a
                    // later kind 1 success calls fetchSearchResults again.
                    viewModel.retrySession()
                }
            }
            1 -> viewModel.coroutineScope.launch(Dispatchers.Main) {
                Logger.log("sessionIdAds=${errorMessage}")
                // Session errors also stop after three retries, but they count on
                // sessionRetryCount, and a 401 here is only logged.
                if (viewModel.sessionRetryCount < 3 && (code == 429 || code == 445)) {
                    delay(4000)
                    viewModel.sessionRetryCount++
                    viewModel.retrySession()
                }
            }
            2 -> viewModel.coroutineScope.launch(Dispatchers.Main) {
                (ImpressionResultLogger(null, errorMessage) as suspend CoroutineScope.() -> Unit)(this)
            }
            else -> viewModel.coroutineScope.launch(Dispatchers.Main) {
                (ErrorResponseLogger(null, errorMessage) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }

    override fun onSuccess(response: Any?) {
        when (kind) {
            0 -> viewModel.coroutineScope.launch(Dispatchers.Main) {
                (AdsResponseCollector(response, viewModel, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            1 -> viewModel.coroutineScope.launch(Dispatchers.Main) {
                // Any other response type is dropped without a log.
                if (response is SessionResponse) {
                    // let runs even when sid is null, so the log and the fetch still happen; only
                    // the stored value is skipped.
                    response.sid.let {
                        Logger.log("sessionIdAds=${it}")
                        if (it != null) {
                            AppSettings.sharedPref.edit().putString("sessionIdAds", it).apply()
                        }
                        viewModel.fetchSearchResults()
                        // session_time is saved after fetchSearchResults is called, through the
                        // shared AppSettings.editor rather than a fresh edit().
                        AppSettings.editor.putLong("session_time", viewModel.sessionStartTime)
                        AppSettings.editor.apply()
                    }
                }
            }
            2 -> viewModel.coroutineScope.launch(Dispatchers.Main) {
                (ImpressionObjectLogger(response, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            else -> viewModel.coroutineScope.launch(Dispatchers.Main) {
                (SuccessResponseLogger(response, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }
}
