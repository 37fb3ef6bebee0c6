/*
 * On every ON_RESUME event, looks up key in the back stack entry's saved state and passes the
 * value to onResume if the key is present. Other events are ignored.
 */
package app.deals.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

internal class ResumeObserver(
    private val owner: NavBackStackEntry,
    private val key: String,
    private val onResume: (Any) -> Unit,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (owner.savedStateHandle.contains(key = key)) {
                // The value is read without being removed, so it is delivered again on each later
                // resume.
                onResume(owner.savedStateHandle.get<Any>(key = key)!!)
            }
        }
    }

}
