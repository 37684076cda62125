/*
 * Sends a SearchField event into the view model's _events flow from a coroutine.
 */
package app.flights.ui

import com.fenlatro.app.homefragment.HomeViewModel

suspend fun emitToFlow(viewModel: HomeViewModel, event: SearchField) {
    viewModel._events.emit(event)
}
