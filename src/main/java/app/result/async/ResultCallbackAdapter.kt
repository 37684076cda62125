/*
 * Turns repository callbacks into view model calls. Type 0 goes to the impression handlers, and
 * any other type goes to the start-session handlers.
 */
package app.result.async

import com.fenlatro.app.network.ads.ResultCallback
import com.fenlatro.app.result.ResultViewmodel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultCallbackAdapter(private val viewModel: ResultViewmodel, private val type: Int) :
    ResultCallback<Any?> {
    override fun onSuccess(response: Any?) {
        when (type) {
            0 -> {
                // Each call is launched on the main dispatcher in the view model's scope, so the
                // handlers run on the main thread whatever thread the callback comes from.
                viewModel.scope.launch(Dispatchers.Main) {
                    viewModel.onImpressionSuccess(response)
                }
            }

            else -> {
                viewModel.scope.launch(Dispatchers.Main) {
                    viewModel.onStartSessionSuccess(response)
                }
            }
        }
    }

    /**
     * The error code is dropped, and only the message is passed on.
     */
    override fun onError(code: Int, errorMessage: String) {
        when(type){
            0->    viewModel.scope.launch(Dispatchers.Main) {
                viewModel.onImpressionError(errorMessage)
            }
            else->    viewModel.scope.launch(Dispatchers.Main) {
                viewModel.onStartSessionError(errorMessage)
            }
        }
    }

}
