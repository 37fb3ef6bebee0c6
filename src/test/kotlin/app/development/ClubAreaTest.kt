/*
 * Drives the app's Compose UI, opened through deep links after AppDriver.signIn, and checks what
 * the screens show and which requests reached BackendStub through backend.requestsTo. Each test
 * opens the app with openApp and wraps it in use, which closes the returned scenario, so every
 * test starts from a new activity. settle and settleUntil let the UI run until a step has landed
 * before anything is asserted. Some checks read Koin singletons (KeyValueStore, AuthRepository,
 * AppNavigator) directly, so they rely on the app's Koin graph running while the scenario is open.
 */
package app.development

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.core.KeyValueStore
import app.navigation5.AppNavigator
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.tapListItem
import account.AuthRepository
import app.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.mp.KoinPlatform

/** The club home and the screens it leads to, opened by deep link as anna against the stand-in. */
class ClubAreaTest : AppTest() {
    /**
     * Signs anna in before every test, so each deep link opens on a signed-in session rather than
     * an anonymous one.
     */
    @Before
    fun backend() {
        AppDriver.signIn("anna@example.com")
    }

    /**
     * True when any node's text contains the given text, not only an exact match. It fetches the
     * nodes instead of asserting, so it can serve as a settleUntil condition and inside
     * assertFalse without throwing.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theClubHomeShowsTheUsersLevelAndPoints() {
        compose.openApp("velrolio://loyalty").use {
            compose.onNodeWithText("Level Silver").assertExists()
            // 620 of 1500 points leaves 1500 − 620 = 880 to the next level, which is the number
            // the following line expects.
            compose.onNodeWithText("620 / 1500 points").assertExists()
            compose.onNodeWithText("880 more points to Gold").assertExists()
        }
    }

    @Test
    fun theLevelBenefitsListTheBackendsBenefits() {
        compose.openApp("velrolio://loyalty").use {
            compose.tapListItem("Level benefits")
            // The benefits come from a backend request made when the list opens. At least one such
            // request must have been recorded by now.
            assertTrue(backend.requestsTo("loyalty/benefits").isNotEmpty())
            assertTrue(shown("Birthday surprise"))

            // The back arrow leaves the list without loading it again.
            val loads = backend.requestsTo("loyalty/benefits").size
            // Index 0 takes the first node with this description, because more than one node may
            // carry it.
            compose.onAllNodesWithContentDescription("Navigation back description")[0].performClick()
            compose.settle()
            assertEquals(loads, backend.requestsTo("loyalty/benefits").size)
            // The list's text must also be gone, which shows the back press really left the
            // screen.
            assertFalse(shown("Birthday surprise"))
        }
    }

    @Test
    fun theAnalyticsSwitchInSettingsIsStored() {
        compose.openApp("velrolio://loyalty").use {
            compose.tapListItem("Settings")
            // The first toggle on the settings screen is the analytics switch, which starts on, so
            // one click stores false.
            compose.onAllNodes(isToggleable())[0].performClick()
            compose.settle()
            // Reads the stored value straight from the app's KeyValueStore in Koin, not from the
            // screen.
            val store = KoinPlatform.getKoin().get<KeyValueStore>()
            assertEquals(false, store.getBoolean("user_settings_analytics_enabled"))
        }
    }

    @Test
    fun theImprintShowsTheBackendsPage() {
        compose.openApp("velrolio://imprint").use {
            // The imprint text comes from a contentPages request, so both the request and its text
            // are checked.
            assertTrue(backend.requestsTo("contentPages").isNotEmpty())
            assertTrue(shown("Example Centre GmbH, Berlin."))
        }
    }

    @Test
    fun myAccountLeadsToTheAccountDeletion() {
        compose.openApp("velrolio://loyalty").use {
            compose.tapListItem("My account")
            // The sign-out entry shows the My account screen opened before the test moves on to
            // its settings.
            compose.onNodeWithText("Account sign out").assertExists()
            compose.onNodeWithText("Account settings title").performClick()
            compose.settle()
            compose.onNodeWithText("Account deletion email button").assertExists()
        }
    }

    @Test
    fun signingOutInMyAccountEndsTheSession() {
        compose.openApp("velrolio://loyalty").use {
            compose.tapListItem("My account")
            compose.onNodeWithText("Account sign out").performClick()
            compose.onNodeWithText("Sign out dialog confirm").performClick()
            // Asks the AuthRepository from Koin on each call. runBlocking is needed because
            // getCredentials suspends, and null credentials also count as signed out.
            val signedIn = { runBlocking { KoinPlatform.getKoin().get<AuthRepository>().getCredentials()?.accessToken != null } }
            // Sign-out finishes asynchronously after the dialog is confirmed, so the test waits
            // for the access token to disappear before asserting.
            compose.settleUntil { !signedIn() }
            assertEquals(false, signedIn())
        }
    }

    @Test
    fun theDeveloperMenuShowsTheSignedInUser() {
        // No tap leads to the development screen, so the test calls the navigator inside
        // onActivity, on the activity's thread.
        compose.openApp("velrolio://loyalty").use { scenario ->
            scenario.onActivity { KoinPlatform.getKoin().get<AppNavigator>().account.navigateToDevelopmentScreen() }
            compose.settle()
            compose.onNodeWithText("Sign-in state: Registered").assertExists()
            // The shown ID must match the one BackendStub holds for anna. The !! fails the test if
            // that user is missing.
            compose.onNodeWithText("Loyalty account ID: ${backend.user("anna@example.com")!!.accountId}").assertExists()
        }
    }

    @Test
    fun aBenefitCodeFromTheClubStartsAtTheIntroductionAndIsRedeemed() {
        compose.openApp("velrolio://loyalty").use {
            compose.tapListItem("Redeem a benefit code")
            compose.onNodeWithText("Ei benefit code header").assertExists()
            compose.onNodeWithText("Ei benefit code manual input action").performClick()
            compose.settle(10)
            // The code field is the only node with a set-text action; onNode fails if a second one
            // appears.
            compose.onNode(hasSetTextAction()).performTextInput("OCM-PARK-2")
            compose.onNodeWithText("Benefit code manual input submit").performClick()
            // Submitting the code first shows the benefit's details; redeeming happens only after
            // the primary button is pressed.
            compose.settleUntil { shown("3 hours free parking") }
            compose.onNodeWithText("Primary button text").performClick()
            compose.settleUntil { shown("Benefit code success title") }
            compose.onNodeWithText("Benefit code success title").assertExists()
            // Exactly one redeem request shows the button redeemed the code once, with no retry.
            assertEquals(1, backend.requestsTo("/benefit/OCM-PARK-2/redeem").size)
        }
    }

    @Test
    fun theAcknowledgementsListTheBuildsLibraries() {
        compose.openApp("velrolio://loyalty").use {
            compose.tapListItem("Legal")
            compose.onNodeWithText("Acknowledgements").performClick()
            // The acknowledgements load asynchronously, so the test waits for a known library name
            // before asserting.
            compose.settleUntil { shown("activity-compose") }
            assertTrue(shown("activity-compose"))
        }
    }
}
