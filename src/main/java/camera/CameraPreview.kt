/*
 * Fills the box with the Camera composable and passes the image capture use case and the three
 * callbacks through; a bound camera reaches onCameraReady.
 */
package camera

import android.content.Context
import androidx.camera.core.Camera as BoundCamera
import androidx.camera.core.ImageCapture
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

/** The capture screen's camera preview: [Camera] over the whole box, reporting the bound camera. */
@Composable
internal fun CameraPreview(
    context: Context,
    coroutineScope: CoroutineScope,
    imageCapture: ImageCapture,
    onCameraReady: (BoundCamera) -> Unit,
    onFrame: (ImageAnalyzerFrame) -> Unit,
    onFailure: (Exception, CameraError) -> Unit,
) {
    // onCameraReady is handed on as Camera's onCameraBound.
    Camera(
        modifier = Modifier.fillMaxSize(),
        imageCapture = imageCapture,
        onCameraBound = onCameraReady,
        onFrame = onFrame,
        onFailure = onFailure,
    )
}
