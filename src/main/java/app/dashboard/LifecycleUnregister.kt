/*
 * Removes the observer from the back-stack entry's lifecycle when dispose runs, so returning it
 * from a DisposableEffect detaches the observer.
 */
package app.dashboard

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

class LifecycleUnregister(
	private val owner: NavBackStackEntry,
	private val observer: LifecycleEventObserver
) : DisposableEffectResult {
	override fun dispose() {
		owner.lifecycle.removeObserver(observer)
	}
}
