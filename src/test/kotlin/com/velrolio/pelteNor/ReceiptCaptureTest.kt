/*
 * Follows a receipt scan from the app's bon-scan link through a second activity and back.
 * MainActivity starts PelteNorActivity for a result. The test captures that intent, builds the
 * activity by hand and drives its lifecycle, then takes the photo through the crop and review
 * screens. It hands the result back to MainActivity with receiveResult and checks that the backend
 * got the receipt and that the amount is shown. expect waits for a text and, on failure, prints
 * every root's semantics tree to show what was on screen.
 */
package com.velrolio.pelteNor

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.pressShutter
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import app.testing.CameraProviderStandIn
import app.testing.CameraStandIn
import com.velrolio.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A receipt captured from the bon-scan link, as anna against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, shadows = [CameraStandIn::class, CameraProviderStandIn::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle"])
/**
 * NATIVE graphics lets the camera screens draw. The camera shadows replace the device camera, and
 * instrumentedPackages lets Robolectric apply those shadows to the CameraX classes.
 */
class ReceiptCaptureTest : AppTest() {
    @Before
    fun signIn() {
        AppDriver.signIn("anna@example.com")
        // Camera permission is granted up front, so the capture screen opens without a permission
        // prompt.
        shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Waits for [text]; failing, prints what the screens show. */
    private fun expect(text: String) {
        compose.settleUntil { compose.shows(text) }
        if (!compose.shows(text)) {
            // Every root is printed, dialogs and popups included, with their children unmerged.
            val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
            fail("'$text' not shown:\n" + roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString() })
        }
    }

    private fun tap(text: String) {
        // The first match is used, since onNodeWithText fails when the text appears more than
        // once.
        compose.onAllNodesWithText(text)[0].performClick()
    }

    @Test
    fun aCapturedReceiptIsCroppedReviewedAndItsAmountShown() {
        compose.openApp("velrolio://bon-scan").use { main ->
            // A first scan shows how to photograph a receipt; its button starts the capture.
            expect("How to scan a receipt")
            tap("Scan receipt")
            var scan: android.content.Intent? = null
            // The scan screen is started for a result; the loop settles until MainActivity's
            // shadow records that intent, which is kept to deliver the result later.
            compose.settleUntil { main.onActivity { scan = shadowOf(it).nextStartedActivityForResult?.intent }; scan != null }
            // The activity as the device starts it, held upright as the scanner asks.
            val capture = Robolectric.buildActivity(PelteNorActivity::class.java, scan).create()
            capture.get().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // buildActivity runs no lifecycle step by itself, so start through visible are called
            // by hand after the orientation is set.
            capture.start().postCreate(null).resume().visible()
            expect("Photograph the receipt")
            // Auto detection starts on; switched off, the shutter takes the picture.
            compose.onAllNodesWithContentDescription("Auto detection on")[0].performClick()
            compose.pressShutter()
            expect("Adjust corners")
            expect("Crop")
            tap("Crop")
            expect("Check receipt")
            tap("Use photo")
            // The result code and intent are read only after the activity has finished.
            compose.settleUntil { capture.get().isFinishing }
            val result = shadowOf(capture.get())
            assertEquals(Activity.RESULT_OK, result.resultCode)
            // The capture activity is torn down before MainActivity gets its result, as when a
            // finished activity returns.
            capture.pause().stop().destroy()
            // Delivers the result against the same intent MainActivity started, so it matches the
            // pending request.
            main.onActivity { shadowOf(it).receiveResult(scan, result.resultCode, result.resultIntent) }
            expect("Your receipt")
            assertTrue(backend.requestsTo("peltenor").isNotEmpty())
            // The amount may use either decimal separator, depending on how the locale formats it.
            assertTrue(compose.onAllNodesWithText("23", substring = true).fetchSemanticsNodes().any {
                it.config.toString().contains("23.45") || it.config.toString().contains("23,45")
            })
        }
    }
}
