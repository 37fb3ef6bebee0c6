/*
 * Removes an observer from a back stack entry's lifecycle when the owning Compose DisposableEffect
 * is disposed, which stops further callbacks.
 */
package app.search2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

class DisposeHandle(
    private val entry: NavBackStackEntry,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        entry.lifecycle.removeObserver(observer)
    }
}
