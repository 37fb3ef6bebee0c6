/*
 * Exercises the developer menu's sign-in actions end to end. The first test runs a developer
 * sign-in and checks the screen reports it as registered. The second runs an SSO sign-in and
 * performs the browser's step itself. It reads the Intent the app started from Robolectric's
 * shadow application, fetches the auth URL without following redirects to get the app's callback
 * URI, and hands that URI to AppNavigator as if the browser had returned. It then checks the token
 * and logout requests BackendStub recorded.
 */
package app.development

import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.navigation5.AppNavigator
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppDriver.tapListItem
import app.testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Shadows.shadowOf

/** The club's developer menu (listed in this debuggable build) and its sign-in jobs against the stand-in. */
class DeveloperMenuTest : AppTest() {
    @Test
    fun devSignInSignsInTheDevAccount() {
        compose.openApp("velrolio://loyalty").use {
            compose.tapListItem("Developer menu")
            compose.tapListItem("Developer sign-in")
            compose.settleUntil { compose.shows("Sign-in state: Registered") }
            // The developer account's ID is fixed, so the expected text is written out in full.
            compose.onNodeWithText("Loyalty account ID: dev-account-1").assertExists()
        }
    }

    @Test
    fun ssoSignInThroughTheAuthPageThenSignOut() {
        compose.openApp("velrolio://loyalty").use { scenario ->
            compose.tapListItem("Developer menu")
            compose.tapListItem("SSO sign-in colours")
            // The SSO action starts a browser Intent, and its data is the auth URL the app built.
            val authUrl = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.data.toString()
            // The browser's part: the stand-in's auth page redirects back to the app with a code.
            val page = URL(authUrl).openConnection() as HttpURLConnection
            // With redirects off, the response keeps the Location header that points back into the
            // app instead of being followed.
            page.instanceFollowRedirects = false
            val redirect = page.getHeaderField("Location")
            assertTrue(redirect, redirect.startsWith("velrolio://authentication?code="))
            // Runs navigateUri on the activity's thread, the way a deep link returned by the
            // browser would arrive.
            scenario.onActivity { KoinPlatform.getKoin().get<AppNavigator>().navigateUri(redirect) }
            compose.settleUntil { compose.shows("Developer menu") }
            // single() also fails if the code was exchanged more than once.
            assertTrue(backend.requestsTo("/sso/realms/OCM/protocol/openid-connect/token").single().bodyText.contains("grant_type=authorization_code"))
            compose.tapListItem("Developer menu")
            compose.tapListItem("SSO sign-out")
            compose.settleUntil { compose.shows("Keycloak Logout Success") }
            assertEquals(1, backend.requestsTo("/sso/realms/OCM/protocol/openid-connect/logout").size)
        }
    }
}
