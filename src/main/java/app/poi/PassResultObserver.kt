/*
 * On each resume, hands the value stored under the key in the entry's saved state to the callback.
 */
package app.poi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

class PassResultObserver<T : Any>(
    val entry: NavBackStackEntry,
    val key: String,
    val onResult: (T) -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(key)) {
            // Removing the value means a later resume does not deliver it again.
            onResult(entry.savedStateHandle.remove<T>(key)!!)
        }
    }
}
