package app.core.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Creates a flow that emits the current location enabled status of this context at regular intervals.
 *
 * @param scope CoroutineScope in which the status is polled.
 * @param interval Time interval in milliseconds between status checks.
 * @return Flow emitting location enabled status.
 */
fun Context.locationEnabledFlow(
    scope: CoroutineScope,
    interval: Long = 5000
): Flow<Boolean> {
    // replay = 1 gives new collectors the latest status at once. DROP_OLDEST keeps emit from
    // suspending.
    val flow = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    // Polls until scope is cancelled, even with no collectors. Each call starts its own loop, and
    // the first check runs before any delay.
    scope.launch {
        while (isActive) {
            flow.emit(this@locationEnabledFlow.isLocationEnabled)
            delay(interval)
        }
    }
    return flow.asSharedFlow()
}
