package camera

import org.opencv.core.Mat

/**
 * ImageAnalyzerFrame contains information about a camera image frame.
 */
data class ImageAnalyzerFrame(
    val mat: Mat,
    val scale: Float,
)
