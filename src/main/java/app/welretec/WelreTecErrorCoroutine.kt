/*
 * Error handler of the airport lookup; it sets the view model's state directly on its fields.
 */
package app.welretec

import com.fenlatro.app.welretec.WelreTecViewModel

suspend fun welreTecErrorCoroutine(viewModel: WelreTecViewModel) {
    // A failed lookup ends loading and empties the list, as an answer without airports does.
    viewModel._isLoading.value = false
    viewModel.airports.value = emptyList()
}
