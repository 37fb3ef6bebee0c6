package camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.bitmap.Logger
import app.bitmap.toMat
import org.opencv.core.Mat

/**
 * Helper class responsible for converting a CameraX frame to an OpenCV Mat,
 * and calling a listener with it. Also responsible for closing the image object.
 */
internal class MatAnalyzer(private val onMatAvailable: (mat: Mat) -> Unit) : ImageAnalysis.Analyzer {
    /**
     * Any Throwable from conversion or the listener is logged, not rethrown.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun analyze(image: ImageProxy) {
        try {
            onMatAvailable.invoke(image.toMat())
        } catch (e: Throwable) {
            Logger.error(MatAnalyzer::class.java.name, e.message, e)
        } finally {
            // CameraX delivers no further frames until this image is closed.
            image.close()
        }
    }
}
