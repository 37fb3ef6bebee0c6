package app.webview

import ae.BelneNorUrlType
import androidx.compose.ui.test.onNodeWithText
import app.navigation5.AppNavigator
import account.UserSettingsRepository
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.emarsys.Emarsys
import com.emarsys.mobileengage.api.inbox.Message
import kotlinx.coroutines.runBlocking
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform

class InboxServicesWebTest : AppTest() {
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
    fun withPushConsentTheInboxListsOpensAndDeletesMessages() {
        fun message(id: String, title: String, body: String, receivedAt: Long) =
            Message(id, "campaign-$id", null, title, body, null, receivedAt, null, null, null, null, null)
        val now = System.currentTimeMillis()
        Emarsys.messageInbox.messages.apply {
            clear()
            add(message("m1", "Late opening", "Open until 22:00 on Friday", now - 1_000))
            add(message("m2", "New deals", "Fresh deals in every store", now - 2_000))
        }
        compose.openApp().use { scenario ->
            runBlocking {
                val settings = KoinPlatform.getKoin().get<UserSettingsRepository>()
                settings.updateUserSettings(settings.getUserSettings().copy(pushNotificationUsageConsent = "Granted"))
            }
            scenario.onActivity { navigator().inbox.navigateToInboxMessagesScreen() }
            compose.settle()
            compose.onNodeWithText("New deals").performTouchInput { swipeLeft() }
            compose.settle()
            assertTrue(compose.onAllNodesWithText("New deals").fetchSemanticsNodes().isEmpty())

            compose.onNodeWithText("Late opening").performClick()
            compose.settle()
            compose.onNodeWithText("Open until 22:00 on Friday").assertExists()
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
