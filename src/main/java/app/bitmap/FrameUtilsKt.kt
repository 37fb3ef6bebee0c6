/*
 * Converts camera frames for OpenCV: toMat copies only the first image plane's bytes into a height
 * × width Mat and rotates it by the frame's rotation; toPointF narrows a Point to an Android
 * PointF.
 */
package app.bitmap

import vision.MatType
import vision.Point
import android.graphics.PointF
import androidx.camera.core.ImageProxy
import org.opencv.core.Core
import org.opencv.core.Mat

fun Point.toPointF() = PointF(x.toFloat(), y.toFloat())

fun ImageProxy.toMat(): Mat {
    val mat = Mat(height, width, MatType.FRAME).also {
        it.put(0, 0, this@toMat.planes[0].buffer.let { buffer ->
            ByteArray(buffer.remaining()).also { array -> buffer.get(array, 0, array.size) }
        })
    }

    // For 90 or 270 degrees rows and columns swap, so a 640 × 480 frame becomes 480 wide; any
    // other angle returns the unrotated Mat.
    return when (imageInfo.rotationDegrees) {
        90 -> {
            Mat(width, height, MatType.FRAME).also {
                Core.rotate(mat, it, Core.ROTATE_90_CLOCKWISE)
                mat.release()
            }
        }
        180 -> {
            Mat(height, width, MatType.FRAME).also {
                Core.rotate(mat, it, Core.ROTATE_180)
                mat.release()
            }
        }
        270 -> {
            Mat(width, height, MatType.FRAME).also {
                Core.rotate(mat, it, Core.ROTATE_90_COUNTERCLOCKWISE)
                mat.release()
            }
        }
        else -> mat
    }
}
