package app.imaging

import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * Edge detector: builds a gradient image from the input, runs edge detection on it with
 * thresholds chosen from the input's average intensity and then applies morphological
 * operations to the resulting edge map.
 */
class EdgePreservingFilter : ImageProcessor {


    /**
     * The intensity is read from the unsmoothed input, while both gradients come from the smoothed
     * copy.
     */
    private fun measureOrientation(mat: Mat): Pair<Mat, Double> {
        val gradX = Mat()
        val gradY = Mat()
        val smoothedMat = Mat(mat.rows(), mat.cols(), mat.type())

        // Apply a median blur to reduce the amount of high-frequency noise.
        Imgproc.medianBlur(mat, smoothedMat, 11)

        // Calculate the average pixel intensity of the image to dynamically adjust thresholds.
        val averageIntensity = Core.mean(mat).`val`[0]

        // The two calls differ only in the last two arguments (1, 0 versus 0, 1), giving one
        // gradient per direction.
        Imgproc.Sobel(smoothedMat, gradX, 3, 1, 0)
        Imgproc.Sobel(smoothedMat, gradY, 3, 0, 1)

        // This will contain the magnitude of the gradient
        val gradient = Mat()
        // These will contain the absolute values of the directional gradients
        val resultGradX = Mat()
        val resultGradY = Mat()

        Core.convertScaleAbs(gradX, resultGradX)
        Core.convertScaleAbs(gradY, resultGradY)

        // Combine the two gradients into one
        Core.addWeighted(resultGradX, 0.5, resultGradY, 0.5, 0.0, gradient)
        gradX.release()
        gradY.release()
        smoothedMat.release()
        resultGradX.release()
        resultGradY.release()

        // The caller owns both returned Mats.
        return Pair(gradient, averageIntensity)
    }


    override fun process(mat: Mat): Mat {
        val (gradient, averageIntensity) = measureOrientation(mat)
        val canny = Mat()

        // Dynamically adjust thresholds based on the *unmodified* average intensity.
        val (low, high) = when {
            // Branch order matters: exactly 170 takes the second branch, and 127 up to just below
            // 155 falls through to else, e.g. 140 gives (20, 100).
            averageIntensity > 170 -> Pair(3.0, 100.0)
            averageIntensity in 155.0..170.0 -> Pair(7.0, 100.0)
            averageIntensity < 127 -> (30.0 to 155.0)
            else -> (20.0 to 100.0)
        }

        // The thresholds are applied to the gradient image, not to the input.
        Imgproc.Canny(gradient, canny, low, high)
        gradient.release()

        // Morphological gradient followed by a closing, both with the same 4x4 rectangular kernel.
        val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(4.0, 4.0))
        // canny is both source and destination, so the closing works on the output of this step.
        Imgproc.morphologyEx(canny, canny, Imgproc.MORPH_GRADIENT, kernel)
        Imgproc.morphologyEx(canny, canny, Imgproc.MORPH_CLOSE, kernel)
        kernel.release()


        // This is a Mat allocated here, not the input.
        return canny
    }


}
