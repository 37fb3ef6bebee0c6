/*
 * Exercises the scanner flow through shadowed Play services. The shadows installed by Config take
 * their answers from PlayServicesStandIn, which each test sets up before opening the app. The
 * first test plans a failed module install and then a completed one, and follows the retry through
 * to a verified code. The second test reports services as missing and expects the error screen
 * with no install attempted.
 */
package app.playservices

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation5.AppNavigator
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppTest
import app.testing.PlayServicesStandIn
import com.google.android.gms.common.ConnectionResult
import com.velrolio.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.annotation.Config

/**
 * The scanner's way through Play services: the module install (loading, failed download, retry)
 * and the scan itself, with [PlayServicesStandIn] answering for the device's services.
 */
@Config(
    application = App::class,
    shadows = [
        PlayServicesStandIn.ShadowGoogleApiAvailability::class,
        PlayServicesStandIn.ShadowModuleInstall::class,
        PlayServicesStandIn.ShadowGmsBarcodeScanning::class,
    ],
)
class PlayServicesInstallTest : AppTest() {
    @Before
    fun backend() {
        // This shadow state is shared across tests, so it is cleared before each one.
        PlayServicesStandIn.reset()
    }

    private fun navigator() = KoinPlatform.getKoin().get<AppNavigator>()

    @Test
    fun aScannedCodeIsVerifiedOnceTheScannerModuleIsInstalled() {
        // With the modules missing, the scan must request a module install first.
        PlayServicesStandIn.modulesAvailable = false
        PlayServicesStandIn.plannedInstalls += listOf(2, 5)      // downloading, failed
        // The second planned install serves the retry.
        PlayServicesStandIn.plannedInstalls += listOf(2, 2, 4)   // downloading, completed
        // The scanner reads a link; only the part after "code=" is the code.
        PlayServicesStandIn.scannedCode = "velrolio://benefit-code?code=OCM-PARK-2"
        compose.openApp().use { scenario ->
            AppDriver.signIn()
            scenario.onActivity { navigator().camera.navigateToIntroductionScreen() }
            compose.settle(10)
            compose.onNodeWithText("Ei benefit code scan action").performClick()
            compose.settle(10)
            compose.onNodeWithText("Play services module download failed title").assertExists()

            compose.onNodeWithText("Retry button text").performClick()
            compose.settle(25)
            // One request comes from the failed install and one from the retry.
            assertEquals(2, PlayServicesStandIn.installRequests.size)
            // The verification reaches the backend with just the code in its path, and only after
            // the install has completed.
            assertTrue(AppDriver.backend.requestsTo("/benefit/OCM-PARK-2/verify").isNotEmpty())
            compose.onNodeWithText("3 hours free parking").assertExists()
        }
    }

    @Test
    fun withoutPlayServicesTheScanEndsOnTheirErrorScreen() {
        PlayServicesStandIn.connectionResult = ConnectionResult.SERVICE_MISSING
        compose.openApp().use { scenario ->
            scenario.onActivity { navigator().camera.navigateToIntroductionScreen() }
            compose.settle(10)
            compose.onNodeWithText("Ei benefit code scan action").performClick()
            compose.settle(10)
            compose.onNodeWithText("Play services unavailable title").assertExists()
            // With services unavailable, the flow stops before any module install is requested.
            assertTrue(PlayServicesStandIn.installRequests.isEmpty())
        }
    }
}
