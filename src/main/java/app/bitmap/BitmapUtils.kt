/*
 * Prepares captured document photos. It turns an image upright from its EXIF orientation, shrinks
 * it to a pixel budget, writes it as JPEG, and warps a four-corner region into a flat rectangle
 * with OpenCV. The perspective crop copies the Android bitmap into a four-channel OpenCV Mat and
 * back through byte arrays, and releases every Mat it created once the result bitmap exists.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sqrt
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/** Bitmap helpers of the document capture: EXIF rotation, scaling, saving, perspective crop. */
object BitmapUtils {

    /** Turns the bitmap upright as its EXIF orientation says (mirrored orientations are turned only). */
    fun rotateByExif(bitmap: Bitmap, exif: ExifInterface): Bitmap {
        val degrees = exif.rotationDegrees
        // Returns the very same bitmap when no rotation is needed, so callers cannot count on
        // getting a new instance.
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // The filter flag smooths the rotated pixels. A 90 or 270 degree turn swaps width and
        // height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Scales the bitmap down, keeping its aspect ratio, to at most [megapixels] million pixels. */
    fun scaleInMegapixels(bitmap: Bitmap, megapixels: Double): Bitmap {
        val pixels = bitmap.width.toDouble() * bitmap.height
        val maxPixels = megapixels * 1_000_000
        if (pixels <= maxPixels) return bitmap
        // The factor is a square root because it scales both sides. Example: 4000×3000 is 12 MP; a
        // 3 MP budget gives sqrt(0.25) = 0.5, so the result is 2000×1500.
        val factor = sqrt(maxPixels / pixels)
        // toInt truncates, so the result can fall slightly under the budget. coerceAtLeast(1)
        // keeps very thin images at least one pixel wide.
        return Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * factor).toInt().coerceAtLeast(1),
            (bitmap.height * factor).toInt().coerceAtLeast(1),
            true,
        )
    }

    fun saveToFile(bitmap: Bitmap, file: File, quality: Int) {
        // Overwrites the file as JPEG at the given quality. use closes the stream even when
        // compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    }

    /**
     * Returns null when the file cannot be decoded as an image.
     */
    fun decodeBitmapFromPath(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    /**
     * Maps the quadrilateral (corners in bitmap pixels) onto an upright rectangle as wide as its
     * longer horizontal edge and as high as its longer vertical edge.
     */
    fun correctPerspective(bitmap: Bitmap, topLeft: PointF, topRight: PointF, bottomLeft: PointF, bottomRight: PointF): Bitmap {
        // Width is the longer of the top and bottom edges, and height the longer of the left and
        // right edges. Example: a top edge of 100 px and a bottom edge of 120 px give a width of
        // 120.
        val width = max(hypot(topRight.x - topLeft.x, topRight.y - topLeft.y), hypot(bottomRight.x - bottomLeft.x, bottomRight.y - bottomLeft.y)).toInt().coerceAtLeast(1)
        val height = max(hypot(bottomLeft.x - topLeft.x, bottomLeft.y - topLeft.y), hypot(bottomRight.x - topRight.x, bottomRight.y - topRight.y)).toInt().coerceAtLeast(1)
        // The source and target points must list corners in the same clockwise order: top-left,
        // top-right, bottom-right, bottom-left.
        val source = MatOfPoint2f(topLeft.toPoint(), topRight.toPoint(), bottomRight.toPoint(), bottomLeft.toPoint())
        // The targets use width − 1 and height − 1 so the corners land on the last pixel column
        // and row.
        val target = MatOfPoint2f(Point(0.0, 0.0), Point(width - 1.0, 0.0), Point(width - 1.0, height - 1.0), Point(0.0, height - 1.0))
        val transform = Imgproc.getPerspectiveTransform(source, target)
        val input = bitmap.toMat()
        val output = Mat()
        Imgproc.warpPerspective(input, output, transform, Size(width.toDouble(), height.toDouble()))
        // The Mats are released only after toBitmap has copied the output pixels, because
        // releasing earlier would drop the data it reads.
        return output.toBitmap().also {
            listOf(source, target, transform, input, output).forEach(Mat::release)
        }
    }

    private fun PointF.toPoint() = Point(x.toDouble(), y.toDouble())

    /**
     * getPixels gives packed ARGB ints, and this writes them out as R, G, B, A bytes, four per
     * pixel. Example: 0x80FF0000 becomes FF, 00, 00, 80.
     */
    private fun Bitmap.toMat(): Mat {
        val pixels = IntArray(width * height)
        getPixels(pixels, 0, width, 0, 0, width, height)
        val bytes = ByteArray(pixels.size * 4)
        pixels.forEachIndexed { i, argb ->
            bytes[i * 4] = (argb shr 16).toByte()
            bytes[i * 4 + 1] = (argb shr 8).toByte()
            bytes[i * 4 + 2] = argb.toByte()
            bytes[i * 4 + 3] = (argb ushr 24).toByte()
        }
        // Rows are the bitmap height and columns its width, with four 8-bit channels to match the
        // byte layout above.
        return Mat(height, width, CvType.CV_8UC4).apply { put(0, 0, bytes) }
    }

    private fun Mat.toBitmap(): Bitmap {
        // Reverses toMat by rebuilding ARGB from the R, G, B, A bytes. The mask with 0xff is
        // needed because a Byte widens to Int with its sign. Without the mask, byte 0x80 would
        // turn into -128 and set every high bit.
        val bytes = ByteArray((total() * 4).toInt())
        get(0, 0, bytes)
        val pixels = IntArray(rows() * cols()) { i ->
            ((bytes[i * 4 + 3].toInt() and 0xff) shl 24) or ((bytes[i * 4].toInt() and 0xff) shl 16) or
                ((bytes[i * 4 + 1].toInt() and 0xff) shl 8) or (bytes[i * 4 + 2].toInt() and 0xff)
        }
        // Uses the Mat's columns and rows as the bitmap's width and height.
        return Bitmap.createBitmap(pixels, cols(), rows(), Bitmap.Config.ARGB_8888)
    }
}

/** Writes the capture's EXIF tags into the image file at [path]. */
suspend fun ExifInterface.saveTo(path: String) {
    // Suspends while updateExifAndCopy runs with these EXIF tags and the target path.
    updateExifAndCopy(this, path)
}
