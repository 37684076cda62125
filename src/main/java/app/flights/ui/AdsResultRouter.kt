package app.flights.ui

import app.events.AppPrefs
import com.fenlatro.app.dataprovider.SessionResponse
import com.fenlatro.app.homefragment.HomeViewModel
import com.fenlatro.app.network.ads.ResultCallback
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Kind 0 handles the ads list, 1 the session id and 2 impressions. Any other value only logs, as
 * the start-session call uses.
 */
class AdsResultRouter(
    val viewModel: HomeViewModel,
    val kind: Int
) : ResultCallback {
    // Routing by kind:
    //   0         -> AdsResponseCollector
    //   1         -> SessionResponse handler
    //   2         -> ImpressionResultLogger
    //   otherwise -> SuccessResponseLogger (StartSession)
    override fun onError(code: Int, errorMessage: String) {
        when (kind) {
            0 -> viewModel.scope.launch(Dispatchers.Main) {
                Logger.log("adsresponseerror = ${errorMessage}")
                // Code 429 retries whatever adsRetryCount is. Code 445 retries only while it is
                // below 3, e.g. counts 0, 1 and 2 give three retries. Code 401 renews the session
                // instead. Other codes are only logged.
                if (code == 429 || (code == 445 && viewModel.adsRetryCount < 3)) {
                    delay(4000)
                    viewModel.adsRetryCount++
                    viewModel.refreshAds()
                } else if (code == 401) {
                    viewModel.retrySession()
                }
            }
            1 -> viewModel.scope.launch(Dispatchers.Main) {
                Logger.log("sessionIdAds=${errorMessage}")
                // Session retries stop after three attempts. Other codes are only logged.
                if (viewModel.sessionRetryCount < 3 && (code == 429 || code == 445)) {
                    delay(4000)
                    viewModel.sessionRetryCount++
                    viewModel.retrySession()
                }
            }
            2 -> viewModel.scope.launch(Dispatchers.Main) {
                ImpressionResultLogger(errorMessage)
            }
            else -> viewModel.scope.launch(Dispatchers.Main) {
                ErrorResponseLogger(errorMessage)
            }
        }
    }

    override fun onSuccess(response: Any?) {
        when (kind) {
            0 -> viewModel.scope.launch(Dispatchers.Main) {
                AdsResponseCollector(response, viewModel)
            }
            1 -> viewModel.scope.launch(Dispatchers.Main) {
                if (response is SessionResponse) {
                    response.sid.let {
                        Logger.log("sessionIdAds=${it}")
                        // A null sid keeps the stored session id, but ads still refresh and
                        // session_time is still saved.
                        if (it != null) {
                            AppPrefs.sharedPref.edit().putString("sessionIdAds", it).apply()
                        }
                        viewModel.refreshAds()
                        AppPrefs.editor.putLong("session_time", viewModel.sessionTime)
                        AppPrefs.editor.apply()
                    }
                }
            }
            2 -> viewModel.scope.launch(Dispatchers.Main) {
                ImpressionObjectLogger(response)
            }
            else -> viewModel.scope.launch(Dispatchers.Main) {
                SuccessResponseLogger(response)
            }
        }
    }
}
