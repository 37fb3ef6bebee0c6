package vision

import org.opencv.core.CvType
import org.opencv.core.MatOfInt
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f

/** The document detector's names for OpenCV's point and index matrices. */
typealias Point = org.opencv.core.Point
typealias Contour = MatOfPoint
typealias ConvexHull = MatOfInt
typealias Polygon = MatOfPoint2f

/** Camera frames are analysed as their 8-bit luminance plane. */
object MatType {
    @JvmField
    val FRAME = CvType.CV_8UC1
}

fun Contour.toPointList(): List<Point> = toList()
fun Contour.toPointArray(): Array<Point> = toArray()
fun Contour.fromPointList(points: List<Point>) = fromList(points)
fun ConvexHull.toIndexList(): List<Int> = toList()
fun Polygon.toVertexArray(): Array<Point> = toArray()
