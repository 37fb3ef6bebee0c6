/*
 * Exposes Android runtime conditions to Compose as State values: the lifecycle state, the display
 * rotation and the CameraX camera provider. The lifecycle and camera helpers register a listener
 * in a DisposableEffect and remove it in onDispose, so their State stays live only while the
 * caller is composed. The rotation helper registers nothing and recomputes its value on each
 * recomposition.
 */
package app.bitmap

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import android.view.Surface
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.core.content.ContextCompat
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.Composable
import com.velrolio.dococ.sdk.ui.findActivity

@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.State?> {
    // Holds null until the first event arrives; addObserver replays events up to the current
    // state, so it fills almost at once.
    val state = remember { mutableStateOf<Lifecycle.State?>(null) }
    // Keyed on the receiver, so a different Lifecycle disposes the old observer and registers a
    // new one.
    DisposableEffect(this) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            state.value = event.targetState
        }

        this@observeAsState.addObserver(lifecycleEventObserver)
        onDispose {
            this@observeAsState.removeObserver(lifecycleEventObserver)
        }
    }
    return state
}

@Composable
fun rememberDeviceRotation(): State<Int> {
    val context = LocalContext.current
    val activity = context.findActivity()
    val requestedOrientation = activity?.requestedOrientation
    val rotation: MutableState<Int> = remember { mutableStateOf(Surface.ROTATION_0) }

    // True only when the accelerometer rotation setting reads 1; a missing setting defaults to 0,
    // giving false.
    val orientationLock = Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    val orientationForced = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    // Example: setting 0 while the activity requests portrait gives ROTATION_0; every other
    // combination reads the real display rotation.
    if (orientationLock || !orientationForced) {
        // Written during composition, so the value changes only when this function recomposes, not
        // when the device turns.
        rotation.value =
            requireNotNull(
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and above, a null display makes requireNotNull throw
                    // IllegalArgumentException.
                    context.display?.rotation
                } else {
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.rotation
                }
            )
    } else {
        rotation.value = Surface.ROTATION_0
    }

    return rotation
}

@Composable
fun rememberProcessCameraProvider(): State<ProcessCameraProvider?> {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // State to hold the ProcessCameraProvider instance
    val cameraProviderState = remember { mutableStateOf<ProcessCameraProvider?>(null) }

    DisposableEffect(lifecycleOwner) {
        // Get the CameraX ProcessCameraProvider instance asynchronously
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            // After onDispose cancels the future, get() would throw CancellationException, so the
            // result is dropped.
            if (!cameraProviderFuture.isCancelled) {
                cameraProviderState.value = cameraProviderFuture.get()
            }
        }, ContextCompat.getMainExecutor(context))

        onDispose {
            // Cancel any ongoing async operation
            cameraProviderFuture.cancel(true)

            // Get the ProcessCameraProvider instance
            val cameraProvider = cameraProviderState.value

            // Unbind all use cases from the camera when the effect is disposed
            cameraProvider?.unbindAll()

            // Reset state
            cameraProviderState.value = null
        }
    }

    return cameraProviderState
}
