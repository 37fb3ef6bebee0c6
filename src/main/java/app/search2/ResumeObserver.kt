/*
 * On each resume of a back stack entry, passes the string stored under a saved-state key to a
 * callback.
 */
package app.search2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

class ResumeObserver(
    private val entry: NavBackStackEntry,
    private val savedStateKey: String,
    private val onResult: (String) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Removing the value consumes it, so each stored result is delivered once and
                // later resumes without a new one do nothing.
                if (entry.savedStateHandle.contains(savedStateKey))
                    onResult(entry.savedStateHandle.remove<String>(savedStateKey)!!)
            }
            else -> Unit
        }
    }
}
