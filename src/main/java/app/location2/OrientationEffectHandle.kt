/*
 * Cleanup for the orientation DisposableEffect: it detaches the listener from the lifecycle first,
 * so no later resume re-requests updates, then removes them.
 */
package app.location2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

internal class OrientationEffectHandle(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: DeviceOrientationListener,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(listener)
        listener.stopListening()
    }
}
