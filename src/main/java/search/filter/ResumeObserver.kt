/*
 * Listens to lifecycle events and, on each resume where the back stack entry's saved state holds
 * the given key, passes the stored value to the callback. It only reads the key and never removes
 * it.
 */
package search.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

private class ResumeObserver(
    private val handle: NavBackStackEntry,
    private val key: String,
    private val callback: (result: Any) -> Unit
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // Both checks must pass, so other events and resumes without a stored value do nothing.
    if (event == Lifecycle.Event.ON_RESUME && handle.savedStateHandle.contains(key)) {
      val result: Any = handle.savedStateHandle.get<Any>(key)!!
      callback(result)
    }
  }
}
