package app.testing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.ResolvableFuture
import androidx.exifinterface.media.ExifInterface
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// The device's camera under Robolectric, for the receipt capture test and the start runner. Both need
// `instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle"]` in their @Config.

/**
 * Stand-in for the camera device: CameraX's capture writes a photo of a receipt (a white sheet on a
 * dark table) whose EXIF comment carries what the backend stand-in reads as printed on it.
 */
@Implements(ImageCapture::class)
class CameraStandIn {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val file = options.file!!
        val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(40, 40, 40))
            drawRect(120f, 140f, 360f, 500f, Paint().apply { color = Color.WHITE })
        }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file).apply {
            setAttribute(ExifInterface.TAG_USER_COMMENT, "STORE=poi-soundwave;AMOUNT=23.45;DATE=2026-02-14;TIME=09:30")
            saveAttributes()
        }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }
}

/** The device has no camera to bind a preview to: CameraX's provider never becomes ready, so no preview shows. */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion")
class CameraProviderStandIn {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = ResolvableFuture.create()
}
