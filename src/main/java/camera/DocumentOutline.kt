package camera

import android.graphics.PointF
import android.util.Size
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Data type which contains detection information about a single document in an image captured by
 * the camera.
 */
data class DocumentOutline(
    val topLeft: PointF,
    val topRight: PointF,
    val bottomRight: PointF,
    val bottomLeft: PointF,
    val contourArea: Double,
    val scale: Float,
    val sourceSize: Size,
) {
    // The same outline with the scaling undone, so that its scale is 1
    val normalized: DocumentOutline by lazy {
        // A scale of 0.5 maps (100, 50) to (200, 100) and a 640x480 source to 1280x960; sizes are
        // truncated to whole pixels.
        DocumentOutline(
            topLeft = PointF(topLeft.x / scale, topLeft.y / scale),
            topRight = PointF(topRight.x / scale, topRight.y / scale),
            bottomLeft = PointF(bottomLeft.x / scale, bottomLeft.y / scale),
            bottomRight = PointF(bottomRight.x / scale, bottomRight.y / scale),
            contourArea = contourArea,
            scale = 1f,
            sourceSize = Size(
                (sourceSize.width / scale).toInt(),
                (sourceSize.height / scale).toInt(),
            ),
        )
    }

    /**
     * Each corner must lie within 78 to 102 degrees inclusive; a zero-length edge yields a NaN
     * angle and fails here.
     */
    val rightAngles: Boolean by lazy {
        // A square's angles are all 90 degrees. If an angle is undefined or off by more than 12 degrees, this is a bad overlay
        if (angle1.isNaN() || abs(angle1 - 90) > 12) return@lazy false
        if (angle2.isNaN() || abs(angle2 - 90) > 12) return@lazy false
        if (angle3.isNaN() || abs(angle3 - 90) > 12) return@lazy false
        if (angle4.isNaN() || abs(angle4 - 90) > 12) return@lazy false

        return@lazy true
    }

    /**
     * A NaN angle gives a NaN difference, which compares false and passes here; only rightAngles
     * rejects it. Equal edges take the false branch.
     */
    val sidesConsistent: Boolean by lazy {
        // The angles at both ends of each of the two longer edges
        // may differ by at most 10 degrees.
        val (diff1, diff2) = when (leftEdge > topEdge) {
            true -> abs(angle1 - angle4) to abs(angle2 - angle3)
            false -> abs(angle1 - angle2) to abs(angle4 - angle3)
        }

        if (diff1 > 10 || diff2 > 10) return@lazy false
        return@lazy true
    }

    // Largest horizontal and vertical extent of the outline
    private val width by lazy {
        max(
            topRight.x - topLeft.x,
            bottomRight.x - bottomLeft.x,
        ).toInt()
    }
    /**
     * Truncated toward zero; negative when the bottom corners lie above the top ones.
     */
    val height by lazy {
        max(
            bottomLeft.y - topLeft.y,
            bottomRight.y - topRight.y,
        ).toInt()
    }

    // Distances between the corners of the polygon
    // Used for calculating angles between each corner + for calculating aspect ratio
    private val topEdge by lazy {
        sqrt((topLeft.x - topRight.x).pow(2).toDouble() + (topRight.y - topLeft.y).pow(2)).toFloat()
    }
    private val leftEdge by lazy {
        sqrt((bottomLeft.x - topLeft.x).pow(2).toDouble() + (bottomLeft.y - topLeft.y).pow(2)).toFloat()
    }
    private val bottomEdge by lazy {
        sqrt((bottomLeft.x - bottomRight.x).pow(2).toDouble() + (bottomRight.y - bottomLeft.y).pow(
            2,
        )).toFloat()
    }
    private val rightEdge by lazy {
        sqrt((bottomRight.x - topRight.x).pow(2).toDouble() + (bottomRight.y - topRight.y).pow(2)).toFloat()
    }

    // Diagonals of the polygon. Not used for anything other than calculating angles.
    private val diagonal1 by lazy {
        sqrt((bottomLeft.x - topRight.x).pow(2).toDouble() + (bottomLeft.y - topRight.y).pow(2)).toFloat()
    }
    private val diagonal2 by lazy {
        sqrt((topLeft.x - bottomRight.x).pow(2).toDouble() + (topLeft.y - bottomRight.y).pow(2)).toFloat()
    }

    // The angles of each one of the corners of the polygon, in degrees (57.29577951308232 = degrees per radian)
    private val angle1 by lazy {
        // Law of cosines on the two edges meeting at top-left and the diagonal opposite: a 4x3
        // rectangle with diagonal 5 gives (16+9-25)/24 = 0, so 90 degrees.
        acos(
            (topEdge * topEdge + leftEdge * leftEdge - diagonal1 * diagonal1) / (2 * leftEdge * topEdge),
        ).toDouble() * 57.29577951308232
    }
    private val angle2 by lazy {
        acos(
            (topEdge * topEdge + rightEdge * rightEdge - diagonal2 * diagonal2) / (2 * rightEdge * topEdge),
        ).toDouble() * 57.29577951308232
    }
    private val angle3 by lazy {
        acos(
            (bottomEdge * bottomEdge + rightEdge * rightEdge - diagonal1 * diagonal1) / (2 * rightEdge * bottomEdge),
        ).toDouble() * 57.29577951308232
    }
    private val angle4 by lazy {
        acos(
            (bottomEdge * bottomEdge + leftEdge * leftEdge - diagonal2 * diagonal2) / (2 * leftEdge * bottomEdge),
        ).toDouble() * 57.29577951308232
    }

    // Aspect ratio of the detected shape.
    val aspectRatio by lazy {
        (topEdge + bottomEdge) / 2 / ((leftEdge + rightEdge) / 2)
    }

    /**
     * Only the corners are multiplied; scale, sourceSize and contourArea stay as they were, so
     * normalized still divides by the old scale.
     */
    fun scaled(factor: Float) = copy(
        topLeft = PointF(topLeft.x * factor, topLeft.y * factor),
        topRight = PointF(topRight.x * factor, topRight.y * factor),
        bottomLeft = PointF(bottomLeft.x * factor, bottomLeft.y * factor),
        bottomRight = PointF(bottomRight.x * factor, bottomRight.y * factor),
    )
}
