/*
 * Hands a value stored under a key in a back stack entry's saved state to a callback each time
 * that entry's lifecycle reaches ON_RESUME while the key is present.
 */
package app.startup

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry

/**
 * This class observes a result from another screen.
 */
internal class SignInResultObserver<T>(
    private val backStackEntry: NavBackStackEntry,
    private val key: String,
    private val callback: (value: T) -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The value is never removed here, so every later resume with the key still stored calls
        // the callback again.
        if (event == Lifecycle.Event.ON_RESUME && backStackEntry.savedStateHandle.contains(
                key
            )
        ) {
            val value = backStackEntry.savedStateHandle.get<T>(key)
            callback.invoke(value!!)
        }
    }
}
