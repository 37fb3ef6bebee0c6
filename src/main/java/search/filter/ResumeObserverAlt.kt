/*
 * On every resume, forwards the value stored under the key in the back stack entry's saved state
 * to the callback, provided the key is present. Events other than resume are ignored, and the
 * stored value is left in place.
 */
package search.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

private class ResumeObserverAlt(
    private val handle: NavBackStackEntry,
    private val key: String,
    private val callback: (result: Any) -> Unit,
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_RESUME && handle.savedStateHandle.contains(key)) {
      val result = handle.savedStateHandle.get<Any>(key)!!
      callback(result)
    }
  }
}
