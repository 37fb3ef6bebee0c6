package app.location2

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.core.KeyValueStore
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import com.velrolio.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The location consent screen, reached from the club settings' location switch, declined there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LocationPermissionScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun backend() {
        AppDriver.useBackend()
        AppDriver.signIn("anna@example.com")
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun decliningReturnsToTheSettingsWithLocationOff() {
        compose.openApp("velrolio://loyalty").use {
            compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Settings"))
            compose.onNodeWithText("Settings").performClick()
            compose.settle()
            // analytics, push notifications, location services
            compose.onAllNodes(isToggleable())[2].performClick()
            compose.settleUntil { compose.shows("Use your location") }
            compose.onNodeWithText("Not now").performClick()
            compose.settleUntil { compose.shows("Location services") }
            compose.onAllNodes(isToggleable())[2].assertIsOff()
            assertEquals("Denied", KoinPlatform.getKoin().get<KeyValueStore>().getString("user_settings_location_usage_consent"))
        }
    }
}
