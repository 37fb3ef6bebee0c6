package app.imaging

import org.opencv.core.Mat

/**
 * Interface for defining an image processing operation using OpenCV's [Mat] (Matrix) objects.
 *
 * Implementations of this interface apply a specific image transformation to the input [Mat]
 * and return the processed [Mat].
 */
interface ImageProcessor {

    /**
     * Processes the input [Mat] and returns the processed [Mat].
     *
     * @param mat The input [Mat] (matrix) to be processed.
     * @return The [Mat] containing the processed image data. Implementations may return
     *         the input [Mat] itself after modifying it.
     */
    fun process(mat: Mat): Mat
}
