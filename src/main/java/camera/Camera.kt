/*
 * Composable that shows the back camera's preview and binds preview, the caller's still capture
 * and frame analysis to the current lifecycle. One remembered ImageAnalysis is reused across
 * recompositions. The analyzer that wraps onFrame is rebuilt whenever the callback or the box size
 * changes, and DisposableEffect swaps it in. Once the process camera provider is available, the
 * AndroidView factory binds all three use cases and reports either the bound camera or a
 * CameraError.
 */
package camera

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.bitmap.rememberDeviceRotation
import app.bitmap.rememberProcessCameraProvider
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera as BoundCamera
import androidx.camera.core.CameraSelector

@SuppressLint("UnsafeOptInUsageError")
@Composable
fun Camera(
  modifier: Modifier = Modifier,
  imageCapture: ImageCapture,
  onCameraBound: (camera: BoundCamera) -> Unit = { },
  onFrame: (frame: ImageAnalyzerFrame) -> Unit,
  onFailure: (Exception, CameraError) -> Unit
) {
  BoxWithConstraints(modifier = modifier) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Stays null when binding the use cases fails
    var camera: BoundCamera? = null

    // Remembered so recomposition keeps one use case instance; keep-only-latest drops frames that
    // arrive while the analyzer is still busy.
    val imageAnalysis = remember {
      ImageAnalysis.Builder()
        .setTargetAspectRatio(AspectRatio.RATIO_16_9)
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .setImageQueueDepth(2)
        .build()
    }

    val rotation = rememberDeviceRotation()
    // Runs on every recomposition, so still capture follows the latest device rotation.
    imageCapture.setTargetRotation(rotation.value)

    val isPortrait =
      LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    // Size in pixels of the box edge that frame coordinates are scaled against
    val coordinateTranslation = with(LocalDensity.current) {
      (if (isPortrait) maxWidth else maxHeight).toPx()
    }

    val analyzer = remember(onFrame, imageAnalysis, coordinateTranslation) {
      MatAnalyzer { mat ->
        val previewMatWidth = if (isPortrait) {
          mat.width()
        } else mat.height()
        // Gives frame pixels per box pixel along the same edge, and an Int divided by a Float
        // gives a Float: for example, a 720-wide frame over a 1080 px box gives about 0.67.
        val scale = previewMatWidth / coordinateTranslation
        onFrame(ImageAnalyzerFrame(mat, scale))
      }
    }

    DisposableEffect(analyzer) {
      // The main executor means onFrame runs on the UI thread; disposal clears the old analyzer
      // before a rebuilt one is set.
      imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), analyzer)
      onDispose { imageAnalysis.clearAnalyzer() }
    }

    // Nothing is drawn until the provider value turns non-null.
    rememberProcessCameraProvider()
      .value
      ?.let { processCameraProvider ->

        AndroidView(
          factory = { context ->
            val previewView = PreviewView(context).apply {
              this.scaleType = PreviewView.ScaleType.FILL_CENTER
            }

            val preview = Preview
              .Builder()
              .setTargetAspectRatio(AspectRatio.RATIO_16_9)
              .build()

            preview.setSurfaceProvider(previewView.surfaceProvider)

            val cameraSelector = CameraSelector
              .Builder()
              .requireLensFacing(CameraSelector.LENS_FACING_BACK)
              .build()

            try {
              // Releases any earlier bindings first so the three use cases can be bound afresh to
              // lifecycleOwner.
              processCameraProvider.unbindAll()
              processCameraProvider
                .bindToLifecycle(
                  lifecycleOwner,
                  cameraSelector,
                  preview,
                  imageCapture,
                  imageAnalysis
                )
                .apply {
                  // This is a plain local, not Compose state, and it is read only just below to
                  // call onCameraBound when binding succeeds.
                  camera = this
                }
            } catch (e: IllegalStateException) {
              // Binding errors are mapped by exception type to a CameraError and are not rethrown.
              onFailure(e, CameraError.NoCameraOutput)
            } catch (e: IllegalArgumentException) {
              onFailure(e, CameraError.NoCameraDevice)
            }

            camera?.let(onCameraBound)

            return@AndroidView previewView
          },
          modifier = Modifier.fillMaxSize(),
        )
      }
  }
}
