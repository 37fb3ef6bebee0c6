/*
 * Opens the club screen as a signed-in user, changes BackendStub's behaviour once the app is open,
 * and checks which screen the next request leads to. A revoked token makes the refresh fail and
 * the app show its signed-out screen. updateRequired makes the app show the update screen, whose
 * button starts an activity the test reads from Robolectric's shadow application.
 */
package app.logout

import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppDriver.tapListItem
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** What the backend stand-in decides for a signed-in user's session reaches the screen: session ended, update required. */
class SessionEventsTest : AppTest() {
    @Before
    fun signIn() = AppDriver.signIn("anna@example.com")

    @Test
    fun aRefusedRefreshShowsTheSessionEndedScreen() {
        compose.openApp("velrolio://loyalty").use {
            // Revoked only after the app is open, so the next request, for the benefits, meets the
            // refusal.
            backend.revokeAllTokens()
            compose.tapListItem("Level benefits")
            compose.settleUntil { compose.shows("You have been signed out") }
            compose.onNodeWithText("Your session has ended. Please sign in again.").assertExists()
            // The signed-out screen appears after a refresh was attempted, not after the first 401
            // alone.
            assertTrue(backend.requestsTo("credentials/refresh").isNotEmpty())
        }
    }

    @Test
    fun updateRequiredShowsTheAppUpdateScreenWhoseButtonOpensTheStore() {
        compose.openApp("velrolio://loyalty").use {
            // Set after opening, so the benefits request is the one that meets the update-required
            // answer.
            backend.updateRequired = true
            compose.tapListItem("Level benefits")
            compose.settleUntil { compose.shows("App update required title") }
            compose.onNodeWithText("App update required button text").performClick()
            compose.settle(5)
            val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            // The started Intent's URI must point at the Play Store details page; the id after it
            // is not checked.
            assertTrue(started.toString(), started.data.toString().startsWith("https://play.google.com/store/apps/details?id="))
        }
    }
}
