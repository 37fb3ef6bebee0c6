/*
 * Checks that an answer given on the notification permission screen, reached from the settings
 * push switch, is stored as the push consent and shown back in the switch. answer walks one round
 * trip: switch, permission screen, button. pushConsent reads the stored value from the settings
 * repository provided by Koin.
 */
package app.notifications.permission

import account.UserSettingsRepository
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.mp.KoinPlatform

/** Settings' push switch leads to the notification permission screen, whose answer the settings store. */
class NotificationPermissionTest : AppTest() {
    private fun pushConsent() = runBlocking { KoinPlatform.getKoin().get<UserSettingsRepository>().getUserSettings().pushNotificationUsageConsent }

    /**
     * The push switch is taken as the second toggleable node, so adding a toggle above it on the
     * settings screen would change which one gets pressed.
     */
    private fun pushSwitch() = compose.onAllNodes(isToggleable())[1]

    private fun answer(button: String) {
        pushSwitch().performClick()
        compose.settleUntil { compose.shows("Notification permission title") }
        compose.onNodeWithText(button).performClick()
        compose.settleUntil { !compose.shows("Notification permission title") }
        // One more settle after the screen closes lets the settings screen pick up the stored
        // answer before the switch is checked.
        compose.settle()
    }

    @Test
    fun declinedThenAllowedThePushSwitchFollowsTheStoredConsent() {
        AppDriver.signIn("anna@example.com")
        compose.openApp("velrolio://loyalty").use {
            compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Settings"))
            compose.onNodeWithText("Settings").performClick()
            compose.settle()
            answer("Notification permission deny")
            assertEquals("Denied", pushConsent().toString())
            pushSwitch().assertIsOff()
            answer("Notification permission allow")
            assertEquals("Granted", pushConsent().toString())
            pushSwitch().assertIsOn()
        }
    }
}
