/*
 * When the owning Compose effect is disposed, removes the given observer from the back stack
 * entry's lifecycle and stops its event delivery.
 */
package search.filter

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

private class ResumeObserverDisposable(
    private val handle: NavBackStackEntry,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  override fun dispose() {
    handle.lifecycle.removeObserver(observer)
  }
}
