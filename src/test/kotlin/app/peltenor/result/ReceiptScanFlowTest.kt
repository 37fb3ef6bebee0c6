package app.peltenor.result

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation5.AppNavigator
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import com.velrolio.App
import com.velrolio.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.mp.KoinPlatform

/** The scan result flow from a captured photo, as anna against the stand-in. */
class ReceiptScanFlowTest : AppTest() {
    /** A JPEG header followed by what the stand-in reads as printed on the receipt. */
    private val photo = File(ApplicationProvider.getApplicationContext<App>().cacheDir, "receipt.jpg").apply {
        writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte()) +
            "STORE=poi-soundwave;AMOUNT=12.34;DATE=2026-01-31;TIME=14:05".toByteArray())
    }

    @Before
    fun backend() {
        AppDriver.signIn("anna@example.com")
    }

    /** What the capture's result leads to: the result loading screen for the photo. */
    private fun ActivityScenario<MainActivity>.scanned() {
        onActivity { KoinPlatform.getKoin().get<AppNavigator>().pelteNor.navigateToPelteNorResultLoadingScreen(photo.path, true, AppNavigator.PopMode.PopNothing) }
    }

    private fun tap(text: String) {
        compose.onAllNodesWithText(text)[0].performClick()
    }

    @Test
    fun aScannedReceiptIsConfirmedForItsPointsAndASecondTimeRefusedAsDuplicate() {
        compose.openApp("velrolio://loyalty").use { app ->
            app.scanned()
            compose.settleUntil { compose.shows("Your receipt") }
            assertTrue(compose.onAllNodesWithText("12", substring = true).fetchSemanticsNodes().any {
                it.config.toString().contains("12.34") || it.config.toString().contains("12,34")
            })
            tap("Confirm")
            compose.settleUntil { compose.shows("Receipt submitted") }
            assertTrue(compose.shows("12 points"))
            assertEquals(632, backend.user("anna@example.com")!!.points)

            // The same receipt again: the completion is refused and its screen says why.
            app.scanned()
            compose.settleUntil { compose.shows("Your receipt") }
            tap("Confirm")
            compose.settleUntil { compose.shows("Receipt already submitted") }
            assertTrue(compose.shows("This receipt was already submitted."))
            assertEquals(632, backend.user("anna@example.com")!!.points)
        }
    }
}
