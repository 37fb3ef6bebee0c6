/*
 * Walks the UI from the club home to settings, turns on the location switch and declines on the
 * consent screen that opens. It then checks both the switch state and the stored consent. The test
 * depends on the order of the toggles on the settings screen and reads the stored result from the
 * app's KeyValueStore in Koin.
 */
package app.location2

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.core.KeyValueStore
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.mp.KoinPlatform

/** The location consent screen, reached from the club settings' location switch, declined there. */
class LocationPermissionScreenTest : AppTest() {
    @Before
    fun backend() {
        AppDriver.signIn("anna@example.com")
    }

    @Test
    fun decliningReturnsToTheSettingsWithLocationOff() {
        compose.openApp("velrolio://loyalty").use {
            // Settings may lie below the visible area, so the first scrollable container is
            // scrolled to it before the click.
            compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Settings"))
            compose.onNodeWithText("Settings").performClick()
            compose.settle()
            // analytics, push notifications, location services
            compose.onAllNodes(isToggleable())[2].performClick()
            compose.settleUntil { compose.shows("Use your location") }
            compose.onNodeWithText("Not now").performClick()
            compose.settleUntil { compose.shows("Location services") }
            // Declining must leave the third switch off, not merely return to the settings screen.
            compose.onAllNodes(isToggleable())[2].assertIsOff()
            // The refusal is stored as the string Denied, not as a boolean.
            assertEquals("Denied", KoinPlatform.getKoin().get<KeyValueStore>().getString("user_settings_location_usage_consent"))
        }
    }
}
