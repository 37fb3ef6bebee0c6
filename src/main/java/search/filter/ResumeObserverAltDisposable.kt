/*
 * Ends a Compose disposable effect by detaching the given observer from the back stack entry's
 * lifecycle, so that it receives no further events.
 */
package search.filter

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

private class ResumeObserverAltDisposable(
    private val handle: NavBackStackEntry,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  override fun dispose() {
    handle.lifecycle.removeObserver(observer)
  }
}
