package app.webview

import ae.BelneNorUrlType
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.navigation5.AppNavigator
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import com.velrolio.App
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class InboxServicesWebTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun backend() = AppDriver.useBackend()

    @After
    fun stopApp() {
        stopKoin()
    }

    private fun navigator() = KoinPlatform.getKoin().get<AppNavigator>()

    @Test
    fun theInboxWithoutPushConsentAsksForNotifications() {
        compose.openApp().use { scenario ->
            scenario.onActivity { navigator().inbox.navigateToInboxMessagesScreen() }
            compose.settle()
            compose.onNodeWithText("Notifications not granted title").assertExists()
        }
    }

    @Test
    fun theServicesListShowsTheCentresServices() {
        compose.openApp().use { scenario ->
            scenario.onActivity { navigator().services.navigateToServicesScreen() }
            compose.settle()
            compose.onNodeWithText("Service parking").assertExists()
        }
    }

    @Test
    fun theWebViewAsksTheBackendForTheWebLoginToken() {
        compose.openApp().use { scenario ->
            AppDriver.signIn()
            scenario.onActivity {
                navigator().belneNor.navigateToBelneNorLoadingScreen(BelneNorUrlType.Account, "test")
            }
            compose.settle()
            assertTrue(backend.requestsTo("authentication/belneNor").isNotEmpty())
        }
    }
}
