/*
 * Removes the given lifecycle observer from the back stack entry's lifecycle when the enclosing
 * Compose DisposableEffect is disposed.
 */
package app.deals.list

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

internal class ObserverRemovalHandle(
    private val owner: NavBackStackEntry,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }

}
