package app.core.ui

import android.content.Context
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Polls the grant state of the given permissions and emits it as a Flow
 */
fun Context.permissionChangeFlow(
    scope: CoroutineScope,
    permissions: List<String>,
    checkInterval: Long = 5000L
): Flow<List<Int>> {
    // Replay of one gives a late collector the latest grant states at once; dropping the oldest
    // keeps emit from ever suspending.
    val _permissionChanges = MutableSharedFlow<List<Int>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    
    // Check permissions every checkInterval milliseconds and emit the results
    scope.launch {
        // Polling runs until the scope is cancelled, whether or not anything collects.
        while (isActive) {
            val currentPermissions = permissions.map { permission ->
                ContextCompat.checkSelfPermission(this@permissionChangeFlow, permission)
            }
            
            _permissionChanges.emit(currentPermissions)
            delay(checkInterval)
        }
    }
    
    return _permissionChanges.asSharedFlow()
}
