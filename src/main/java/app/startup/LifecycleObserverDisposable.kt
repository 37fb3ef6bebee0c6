package app.startup

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

/**
 * Returned from DisposableEffect so the observer is detached from the entry's lifecycle.
 */
internal class LifecycleObserverDisposable(
    private val backStackEntry: NavBackStackEntry,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    /**
     * Call this function to unbind the observer from the lifecycle.
     */
    override fun dispose() {
        backStackEntry.lifecycle.removeObserver(observer)
    }
}
