/*
 * Turns a camera Mat into a DocumentOutline. Each process call filters the frame through
 * DownscaleBlurProcessor and then EdgePreservingFilter. DocumentDetector then finds contours and
 * an outline, which is stored in result for callers to read afterwards. With debug on, a bitmap of
 * the frame is kept for getBitmap.
 */
package app.bitmap

import android.graphics.Bitmap
import app.imaging.DownscaleBlurProcessor
import app.imaging.EdgePreservingFilter
import app.imaging.process
import camera.DocumentOutline
import org.opencv.android.Utils
import org.opencv.core.Mat

interface ImageProcessor {
    val result: DocumentOutline?

    fun process(mat: Mat, matScale: Float)

    fun getBitmap(): Bitmap?

    class DefaultImageProcessor(private val debug: Boolean) :
        ImageProcessor {
        // Stays null until the first process call, and each later call replaces it.
        override var result: DocumentOutline? = null
            private set
        private var debugBitmap: Bitmap? = null

        private val preFilter = DownscaleBlurProcessor()

        private val postFilter = EdgePreservingFilter()

        override fun getBitmap(): Bitmap? {
            return debugBitmap
        }

        override fun process(mat: Mat, matScale: Float) {
            val processedMat = mat.process(preFilter)
                .process(postFilter)

            // The previous debug bitmap is recycled on every call, so a bitmap taken from
            // getBitmap is invalid after the next process.
            debugBitmap?.recycle()
            debugBitmap =
                null
            if (debug) {
                debugBitmap =
                    Bitmap.createBitmap(processedMat.cols(), processedMat.rows(), Bitmap.Config.ARGB_8888)
                Utils.matToBitmap(mat, getBitmap())
            }

            val contours =
                DocumentDetector.findContours(
                    processedMat
                )

            result =
                DocumentDetector.findDocumentOutline(contours, processedMat, matScale)
            // Both mats are released here, so callers must not use mat after process returns.
            processedMat.release()
            mat.release()
        }
    }
}
