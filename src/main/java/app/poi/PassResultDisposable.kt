/*
 * When the surrounding effect leaves composition, dispose detaches the stored observer from the
 * back stack entry's lifecycle.
 */
package app.poi

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

class PassResultDisposable(
    val entry: NavBackStackEntry,
    val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        entry.lifecycle.removeObserver(observer)
    }
}
