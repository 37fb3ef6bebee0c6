package app.imaging

import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * An image processor that shrinks the image to half its width and height, writes the
 * small version back into the input at the input's own size and then applies a
 * Gaussian blur to it.
 */
class DownscaleBlurProcessor : ImageProcessor {

    /**
     * Processes the input [Mat] by halving its dimensions, bringing it back to its
     * original size and then applying a Gaussian blur.
     *
     * The process involves several key steps:
     * 1.  **Downscaling**: The original [Mat] is shrunk into a [Mat] of half its width and height.
     * 2.  **Upscaling**: The downscaled [Mat] is written back into the input at the input's size.
     * 3.  **Blurring**: A Gaussian blur is applied to the input [Mat] in place
     * with a kernel size of (21, 21) and an automatically calculated standard deviation.
     *
     * @param mat The input [Mat] (matrix) to be processed.
     * @return The input [Mat], modified in place.
     */
    override fun process(mat: Mat): Mat {
        // --- 1. Downscale the image ---
        // 1. Create the destination Mat with the new size.
        val downscaledSize = Size(mat.width() / 2.0, mat.height() / 2.0)
        // The destination keeps the input's type; only the size is halved, so an odd size gives a
        // fractional value, e.g. 5 becomes 2.5.
        val downscaledMat = Mat(downscaledSize, mat.type())

        // 2. Resize and fill the destination Mat.
        Imgproc.pyrDown(mat, downscaledMat, downscaledMat.size())

        // --- 2. Write the downscaled Mat back into the input at its original size ---
        Imgproc.pyrUp(downscaledMat, mat, mat.size())
        downscaledMat.release()

        // --- 3. Perform the blur operation on the output Mat ---
        Imgproc.GaussianBlur(mat, mat, Size(21.0, 21.0), 0.0)

        // The caller's Mat is overwritten; no new Mat is returned.
        return mat
    }

}
