/*
 * Opens the whole app through AppDriver and checks four screens: the inbox without push consent,
 * the inbox with consent, the services list, and the web view's request for a login token. Screens
 * are reached either by calling the AppNavigator from Koin on the activity or by tapping through
 * the UI. Each check waits with settle or settleUntil before it asserts. The consent test writes
 * the setting through the UserSettingsRepository from Koin after the app is open, and at the end
 * reads the Emarsys inbox to see which tags the app sent back.
 */
package app.webview

import ae.BelneNorUrlType
import androidx.compose.ui.test.onNodeWithText
import app.navigation5.AppNavigator
import account.UserSettingsRepository
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.emarsys.Emarsys
import kotlinx.coroutines.runBlocking
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform

class InboxServicesWebTest : AppTest() {
    /**
     * Resolved from the global Koin instance each time it is called, after openApp has started the
     * app.
     */
    private fun navigator() = KoinPlatform.getKoin().get<AppNavigator>()

    @Test
    fun theInboxWithoutPushConsentAsksForNotifications() {
        compose.openApp().use { scenario ->
            scenario.onActivity { navigator().inbox.navigateToInboxMessagesScreen() }
            // Waits until navigation and composition have finished before checking the text.
            compose.settle()
            // With no consent granted, the inbox shows its notifications-not-granted state instead
            // of messages.
            compose.onNodeWithText("Notifications not granted title").assertExists()
        }
    }

    /** The inbox stand-in's own messages, from the dashboard's inbox icon: one read, one deleted, tags sent back. */
    @Test
    fun withPushConsentTheInboxListsOpensAndDeletesMessages() {
        compose.openApp().use { scenario ->
            runBlocking {
                // Consent is written after the app is open and before the inbox icon is tapped;
                // copy changes only the consent field.
                val settings = KoinPlatform.getKoin().get<UserSettingsRepository>()
                settings.updateUserSettings(settings.getUserSettings().copy(pushNotificationUsageConsent = "Granted"))
            }
            // onFirst picks the first of what may be several nodes described as Notifications.
            compose.onAllNodes(hasContentDescription("Notifications")).onFirst().performClick()
            compose.settleUntil { compose.shows("Late opening on Friday") }
            compose.onNodeWithText("Late opening on Friday").performClick()
            compose.settleUntil { compose.shows("All stores are open until 22:00 this Friday.") }
            compose.onNodeWithText("All stores are open until 22:00 this Friday.").assertExists()

            // Back from the message detail to the list.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.settleUntil { compose.shows("Welcome to the centre") }
            // A left swipe on a message deletes it; the checks below expect it gone and the other
            // two messages still listed.
            compose.onNodeWithText("Welcome to the centre").performTouchInput { swipeLeft() }
            compose.settle()
            assertTrue(compose.onAllNodesWithText("Welcome to the centre").fetchSemanticsNodes().isEmpty())
            assertTrue(compose.shows("Late opening on Friday") && compose.shows("Sound week at SoundWave"))
            // The list's refresh after the delete sent the local flags to the inbox stand-in.
            val tags = Emarsys.messageInbox.messages.associate { it.id to it.tags.orEmpty() }
            // The tag map is the failure message; !! fails the test if either message id is
            // missing from the inbox.
            assertTrue("$tags", "opened" in tags["msg-late-opening"]!! && "deleted" in tags["msg-welcome"]!!)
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
            // Passes when at least one request reached the web login token path; the response
            // itself is not checked.
            assertTrue(backend.requestsTo("authentication/belneNor").isNotEmpty())
        }
    }
}
