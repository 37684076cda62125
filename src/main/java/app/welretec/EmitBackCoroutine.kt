/*
 * Sends BACK through the view model's navigation emitter, suspending while it emits.
 */
package app.welretec

import com.fenlatro.app.welretec.WelreTecViewModel

suspend fun WelreTecViewModel.emitBack() {
    navigationEmitter.emit(NavigationDirection.BACK)
}
