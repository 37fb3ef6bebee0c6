/*
 * Broadcasts app events process-wide: sendEvent emits on a background scope so callers never
 * suspend, and collectors read eventFlow.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object EventBus {

    sealed class Event {
        data object AppUpdateRequiredEvent : Event()
        data object AuthenticationRequiredEvent : Event()
        data object RequestReviewEvent : Event()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * With no replay or buffer, an event sent while nothing collects is lost.
     */
    private val events = MutableSharedFlow<Event>()
    val eventFlow: SharedFlow<Event> = events.asSharedFlow()

    fun sendEvent(event: Event) {
        scope.launch {
            events.emit(event)
        }
    }
}
