/*
 * Lets callers post without suspending by emitting each event from a new IO coroutine.
 * MutableSharedFlow without replay drops events that have no collector.
 */
package app.events

import com.fenlatro.app.dataprovider.MessageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MessageEventBus {
    val events = MutableSharedFlow<MessageEvent>()

    fun postEvent(event: MessageEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            events.emit(event)
        }
    }
}
