/*
 * Draws a white rectangle outline on a black single-channel frame and runs DocumentDetector's
 * contour search and outline selection on it. It then checks that each corner lands within 6
 * pixels of the drawn one.
 */
package app.bitmap

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.OpenCVLoader
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import org.robolectric.RobolectricTestRunner

/** The document detector on a drawn frame, with OpenCV's real contour functions. */
@RunWith(RobolectricTestRunner::class)
class DocumentDetectorTest {

    @Test
    fun anUprightSheetIsFoundWithItsCornersInPlace() {
        OpenCVLoader.initDebug()
        // Mat takes rows first, so 640 rows by 480 columns gives a portrait frame 480 wide and 640
        // tall.
        val frame = Mat(640, 480, CvType.CV_8UC1, Scalar(0.0))
        Imgproc.rectangle(frame, Point(120.0, 140.0), Point(360.0, 500.0), Scalar(255.0), 4)

        val outline = DocumentDetector.findDocumentOutline(DocumentDetector.findContours(frame), frame, 1f)
        assertNotNull(outline)
        outline!!

        // The stroke is 4 pixels wide, so a contour may follow either edge of it; the tolerance
        // leaves room for that.
        fun near(expectedX: Double, expectedY: Double, x: Float, y: Float) {
            assertEquals(expectedX, x.toDouble(), 6.0)
            assertEquals(expectedY, y.toDouble(), 6.0)
        }
        near(120.0, 140.0, outline.topLeft.x, outline.topLeft.y)
        near(360.0, 140.0, outline.topRight.x, outline.topRight.y)
        near(360.0, 500.0, outline.bottomRight.x, outline.bottomRight.y)
        near(120.0, 500.0, outline.bottomLeft.x, outline.bottomLeft.y)
    }
}
