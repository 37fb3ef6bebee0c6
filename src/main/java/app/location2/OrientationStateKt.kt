package app.location2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Provides a remembered state that reports the current device orientation, rounded to two
 * decimals.
 *
 * When [enabled] is true, the listener is attached to the current lifecycle owner, so updates are
 * requested on resume and removed on pause. The listener is detached and stopped when the effect
 * is disposed.
 */
@Composable
fun rememberDeviceOrientation(enabled: Boolean = true): FloatState {
    val context = LocalContext.current
    // Remembered without keys, so the last heading survives when the listener is rebuilt; it reads
    // 0 until the first update.
    val deviceOrientationState = remember { mutableFloatStateOf(0f) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val orientationListener =
        remember(context, lifecycleOwner) {
            DeviceOrientationListener(context, deviceOrientationState)
        }

    // Changing the listener or enabled disposes the previous run first, detaching its observer and
    // stopping its updates.
    DisposableEffect(orientationListener, enabled) {
        if (enabled) {
            lifecycleOwner.lifecycle.addObserver(orientationListener)
        }
        // Returned even when disabled, so disposal always stops the listener.
        OrientationEffectHandle(lifecycleOwner, orientationListener)
    }

    return deviceOrientationState
}
