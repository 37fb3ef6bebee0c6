package com.velrolio.pelteNor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.unit.dp
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import com.velrolio.App
import java.io.File
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the camera device: CameraX's capture writes a photo of a receipt (a white sheet on a
 * dark table) whose EXIF comment carries what the backend stand-in reads as printed on it.
 */
@Implements(ImageCapture::class)
class CameraStandIn {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val file = options.file!!
        val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(40, 40, 40))
            drawRect(120f, 140f, 360f, 500f, Paint().apply { color = Color.WHITE })
        }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file).apply {
            setAttribute(ExifInterface.TAG_USER_COMMENT, "STORE=poi-soundwave;AMOUNT=23.45;DATE=2026-02-14;TIME=09:30")
            saveAttributes()
        }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }
}

/** The device has no camera to bind a preview to: CameraX's provider never becomes ready, so no preview shows. */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion")
class CameraProviderStandIn {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = ResolvableFuture.create()
}

/** A receipt captured from the bon-scan link, as anna against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, shadows = [CameraStandIn::class, CameraProviderStandIn::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle"])
class ReceiptCaptureTest : AppTest() {
    @Before
    fun signIn() {
        AppDriver.signIn("anna@example.com")
        shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Waits for [text]; failing, prints what the screens show. */
    private fun expect(text: String) {
        compose.settleUntil { compose.shows(text) }
        if (!compose.shows(text)) {
            val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
            fail("'$text' not shown:\n" + roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString() })
        }
    }

    private fun tap(text: String) {
        compose.onAllNodesWithText(text)[0].performClick()
    }

    /** The shutter draws no text: it sits centred in the controls row, level with the auto-detection toggle. */
    private fun pressShutter() {
        val toggle = compose.onAllNodesWithContentDescription("Auto detection on")[0].fetchSemanticsNode().boundsInRoot
        compose.onNode(isRoot() and hasAnyDescendant(hasContentDescription("Auto detection on"))).performTouchInput { click(Offset(width / 2f, toggle.center.y)) }
    }

    @Test
    fun aCapturedReceiptIsCroppedReviewedAndItsAmountShown() {
        compose.openApp("velrolio://bon-scan").use { main ->
            // A first scan shows how to photograph a receipt; its button starts the capture.
            expect("How to scan a receipt")
            tap("Scan receipt")
            var scan: android.content.Intent? = null
            compose.settleUntil { main.onActivity { scan = shadowOf(it).nextStartedActivityForResult?.intent }; scan != null }
            // The activity as the device starts it, held upright as the scanner asks.
            val capture = Robolectric.buildActivity(PelteNorActivity::class.java, scan).create()
            capture.get().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            capture.start().postCreate(null).resume().visible()
            expect("Photograph the receipt")
            // Auto detection starts on; switched off, the shutter takes the picture.
            compose.onAllNodesWithContentDescription("Auto detection on")[0].performClick()
            pressShutter()
            expect("Adjust corners")
            expect("Crop")
            tap("Crop")
            expect("Check receipt")
            tap("Use photo")
            compose.settleUntil { capture.get().isFinishing }
            val result = shadowOf(capture.get())
            assertEquals(Activity.RESULT_OK, result.resultCode)
            capture.pause().stop().destroy()
            main.onActivity { shadowOf(it).receiveResult(scan, result.resultCode, result.resultIntent) }
            expect("Your receipt")
            assertTrue(backend.requestsTo("peltenor").isNotEmpty())
            assertTrue(compose.onAllNodesWithText("23", substring = true).fetchSemanticsNodes().any {
                it.config.toString().contains("23.45") || it.config.toString().contains("23,45")
            })
        }
    }
}
