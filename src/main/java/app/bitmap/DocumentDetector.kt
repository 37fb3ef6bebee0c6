/*
 * Finds a document's four-cornered outline in an image Mat in two steps: findContours keeps up to
 * six of the largest outer contours, each reduced to its convex hull, and findDocumentOutline
 * simplifies each one to a polygon, rejects it by where its bounding-box center lies, takes four
 * extreme points as corners and returns the first outline whose aspect ratio, share of the frame
 * area and rightAngles check all pass. The contour list, corner slots and frame-corner points are
 * object-level buffers, so each call overwrites what the previous call left in them.
 */
package app.bitmap

import vision.Contour
import vision.ConvexHull
import vision.Point
import vision.Polygon
import vision.fromPointList
import vision.toIndexList
import vision.toPointArray
import vision.toPointList
import vision.toVertexArray
import android.util.Size
import camera.DocumentOutline
import com.velrolio.dococ.sdk.DocOcConfiguration
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

object DocumentDetector {
    private val TAG = DocumentDetector::class.java.simpleName
    private val contours = ArrayList<Contour>()

    private val contourComparator = Comparator<Contour> { first, second -> compareByArea(first, second) }
    private val cornerPoints = mutableListOf(Point(), Point(), Point(), Point())

    private val topLeft = Point(0.0, 0.0)
    private val bottomLeft = Point(0.0, 0.0)
    private val bottomRight = Point(0.0, 0.0)
    private val topRight = Point(0.0, 0.0)

    /**
     * For a corner, x + y is smallest at the top-left and largest at the bottom-right, while y - x
     * is smallest at the top-right and largest at the bottom-left; sortCorners relies on this.
     */
    private val sumSelector: Point.() -> Double = { y + x }
    private val diffSelector: Point.() -> Double = { y - x }

    /**
     * Imgproc.convexHull yields indices into the contour, not points, so each index is mapped back
     * to its contour point and a new Contour is built in hull order; indices [3, 0, 1] over P0..P3
     * give P3, P0, P1.
     */
    private fun orderContourByHull(hull: ConvexHull, contour: Contour): Contour {
        val hullIndices = hull.toIndexList()
        val contourPoints = contour.toPointList()
        val orderedPoints = hullIndices.map {
            contourPoints[it]
        }
        return Contour().apply {
            fromPointList(orderedPoints)
        }
    }

    /**
     * Compares second against first so sorting puts the larger area first: areas 50 and 200 order
     * as 200, then 50.
     */
    private fun compareByArea(
        first: Contour,
        second: Contour
    ) = Imgproc.contourArea(second).compareTo(Imgproc.contourArea(first))

    /**
     * Accepts an outline only if its aspect ratio lies within the configured minimum and maximum
     * and its area lies between 5 % and 90 % of the whole frame, both bounds inclusive.
     */
    private fun isValidCandidate(
        mat: Mat,
        contourArea: Double,
        documentOutline: DocumentOutline
    ): Boolean {
        if (documentOutline.aspectRatio < DocOcConfiguration.get().defaultMinDocumentRatio ||
            documentOutline.aspectRatio > DocOcConfiguration.get().defaultMaxDocumentRatio
        ) {
            Logger.debug(TAG, "Contour aspect ratio of ${documentOutline.aspectRatio} is invalid. Skipping.")
            return false
        }

        // The full-frame rectangle has area cols × rows; for a 1000 × 800 frame that is 800000, so
        // accepted contour areas run from 40000 to 720000.
        topLeft.x = 0.0
        topLeft.y = 0.0

        bottomLeft.x = 0.0
        bottomLeft.y = mat.rows().toDouble()

        bottomRight.x = mat.cols().toDouble()
        bottomRight.y = bottomLeft.y

        topRight.x = bottomRight.x
        topRight.y = 0.0

        val screenContour = Contour(topLeft, bottomLeft, bottomRight, topRight)
        val screenArea = Imgproc.contourArea(screenContour)
        screenContour.release()

        if ((90 * screenArea / 100) - contourArea < 0) {
            Logger.debug(TAG, "Contour is larger than 90 % of Screen Size. Skipping.")
            return false
        }
        if ((5 * screenArea / 100) - contourArea > 0) {
            Logger.debug(TAG, "Contour is smaller than 5 % of Screen Size. Skipping (${contourArea}, ${5 * screenArea / 100}, ${screenArea}).")
            return false
        }

        return true
    }

    /**
     * For (0,0), (100,0), (100,50), (0,50) this gives top-left (0,0), bottom-right (100,50),
     * top-right (100,0) and bottom-left (0,50). A polygon with more than four vertices still
     * yields only its four extremes, one point can fill two slots, and an empty array throws on
     * the non-null assertion.
     */
    private fun sortCorners(
        src: Array<Point>,
        destination: MutableList<Point>
    ) {
        val points = src.asIterable()
        destination[0] = points.minByOrNull(sumSelector)!!
        destination[2] = points.maxByOrNull(sumSelector)!!

        destination[1] = points.minByOrNull(diffSelector)!!
        destination[3] = points.maxByOrNull(diffSelector)!!
    }

    /**
     * RETR_EXTERNAL keeps only outermost contours. The returned contours are newly built and are
     * not released here, so the caller must release them.
     */
    fun findContours(mat: Mat): List<Contour> {
        contours.clear()
        val hierarchy = Mat()
        Imgproc.findContours(
            /* src = */ mat,
            /* contours = */ contours,
            /* hierarchy = */ hierarchy,
            /* mode = */ Imgproc.RETR_EXTERNAL,
            /* method = */ Imgproc.CHAIN_APPROX_SIMPLE
        )
        // Sorting largest first before take(6) makes the kept contours the six biggest; fewer come
        // back if fewer exist.
        contours.sortWith(contourComparator)
        val biggestElements = contours.take(6)
        val hull = ConvexHull()
        val orderedContours = biggestElements.map {
            Imgproc.convexHull(it, hull)
            orderContourByHull(hull, it)
        }
        contours.forEach { it.release() }
        hull.release()
        hierarchy.release()
        return orderedContours
    }

    /**
     * Scans contours in the given order and returns the first passing every check, or null if none
     * does; with findContours' output that is the largest passing contour. scale is only passed
     * into the DocumentOutline.
     */
    fun findDocumentOutline(
        contours: List<Contour>,
        mat: Mat,
        scale: Float
    ): DocumentOutline? {

        for (contour in contours) {
            // detect the outline
            val points = Polygon(*contour.toPointArray())

            // Approximate the outline by a polygon, allowing a deviation of 2 % of its perimeter.
            val perimeter = Imgproc.arcLength(points, true)
            // The tolerance is 2 % of the closed perimeter, so a contour 1000 px around may be
            // simplified with up to 20 px of deviation.
            val approxPolygon = Polygon()
            Imgproc.approxPolyDP(
                points,
                approxPolygon,
                perimeter * 0.02, true
            )
            points.release()
            val polyPoints = approxPolygon.toVertexArray()

            // Center point of our found box
            val boundingRect = Imgproc.boundingRect(approxPolygon)
            val centerOfBoxX = boundingRect.x + boundingRect.width / 2
            val centerOfBoxY = boundingRect.y + boundingRect.height / 2

            // Calculate the outline of our centered rectangle in the screen.
            val screenX = mat.cols()
            val screenY = mat.rows()

            // Integer division runs first, so a 1080-wide frame gives 10 × 10 = 100 rather than
            // 108, and the box center x must lie between 100 and 980 inclusive.
            val borderX = (screenX / 100) * 10
            val lowerBorderX = borderX
            val upperBorderX = screenX - borderX

            if (centerOfBoxX < lowerBorderX || centerOfBoxX > upperBorderX) {
                Logger.debug(TAG, "Center of Contour is too far left/right. Skipping.")
                approxPolygon.release()
                continue
            }

            // Vertically the margin is 15 %: a 1920-high frame gives 19 × 15 = 285, so the center
            // y must lie between 285 and 1635.
            val borderY = (screenY / 100) * 15
            val lowerBorderY = borderY
            val upperBorderY = screenY - borderY

            if (centerOfBoxY < lowerBorderY || centerOfBoxY > upperBorderY) {
                Logger.debug(TAG, "Center of Contour is too far top/right. Skipping.")
                approxPolygon.release()
                continue
            }

            // calculate the contours area
            val contourArea = Imgproc.contourArea(approxPolygon)
            approxPolygon.release()

            sortCorners(polyPoints, cornerPoints)

            val documentOutline = DocumentOutline(
                topLeft = cornerPoints[0].toPointF(),
                topRight = cornerPoints[1].toPointF(),
                bottomRight = cornerPoints[2].toPointF(),
                bottomLeft = cornerPoints[3].toPointF(),
                contourArea = contourArea,
                scale = scale,
                sourceSize = Size(screenX, screenY)
            )

            if (!isValidCandidate(mat, contourArea, documentOutline)) {
                Logger.debug(TAG, "Contour has invalid size. Skipping.")
                continue
            }

            if (documentOutline.rightAngles.not()) {
                Logger.debug(TAG, "Contour has invalid angles. Skipping.")
                continue
            }

            return documentOutline
        }

        return null
    }
}
