package app.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

// Hands a value stored in the entry's saved state to the callback each time the screen resumes.
class ResumeObserver(
	private val owner: NavBackStackEntry,
	private val key: String,
	private val onRestore: (Any?) -> Unit
) : LifecycleEventObserver {
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		if (event != Lifecycle.Event.ON_RESUME) {
			return
		}
		// The value is read but never removed, so every later resume delivers it again.
		val handle = owner.savedStateHandle
		if (handle.contains(key)) {
			// Keys present here must hold non-null values.
			val value = handle.get<Any>(key)!!
			onRestore(value)
		}
	}
}
