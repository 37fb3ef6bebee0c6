/*
 * Runs the benefit-code flow through the whole app with AppTest's compose rule: typing a code,
 * verifying and redeeming it, opening it from a link, and the error screen each failure leads to.
 * Screens are reached through the AppNavigator from Koin inside onActivity. Settle steps let UI
 * work and backend calls finish before each assertion. The backend records requests, so the tests
 * check which verify and redeem paths were called.
 */
package quaridex

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation5.AppNavigator
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform

/** Benefit codes through the app against the backend stand-in's seeded codes. */
class QuariDexTest : AppTest() {
    private fun navigator() = KoinPlatform.getKoin().get<AppNavigator>()

    @Test
    fun aCodeTypedByHandIsVerifiedShownAndRedeemed() {
        compose.openApp().use { scenario ->
            AppDriver.signIn()
            scenario.onActivity { navigator().camera.navigateToIntroductionScreen() }
            compose.settle(10)
            compose.onNodeWithText("Ei benefit code manual input action").performClick()
            compose.settle(10)
            // A blank code is refused before anything is sent.
            compose.onNodeWithText("Benefit code manual input submit").performClick()
            compose.settle(5)
            compose.onNodeWithText("Benefit code manual input error empty").assertExists()

            // The code is typed in lower case, yet the request path below is upper case, so the
            // code is upper-cased before it is sent.
            compose.onNode(hasSetTextAction()).performTextInput("ocm-coffee-1")
            compose.onNodeWithText("Benefit code manual input submit").performClick()
            compose.settle(20)
            assertTrue(AppDriver.backend.requestsTo("/benefit/OCM-COFFEE-1/verify").isNotEmpty())
            compose.onNodeWithText("Free cappuccino").assertExists()
            compose.onNodeWithText("Beanery").assertExists()

            compose.onNodeWithText("Primary button text").performClick()
            // A redeem takes at least 1.5 s.
            compose.settle()
            compose.onNodeWithText("Benefit code success title").assertExists()
            // Exactly one redeem request is sent for the click.
            assertEquals(1, AppDriver.backend.requestsTo("/benefit/OCM-COFFEE-1/redeem").size)
        }
    }

    @Test
    fun theBenefitCodeLinkOpensTheClubAndVerifiesItsCode() {
        // Signing in before the app opens means the link is handled by a signed-in session.
        AppDriver.signIn()
        compose.openApp("velrolio://benefit-code?code=OCM-COFFEE-1").use {
            // Waits until the text shows rather than for a fixed number of steps.
            compose.settleUntil { compose.shows("Free cappuccino") }
            assertTrue(compose.shows("Free cappuccino"))
            assertTrue(AppDriver.backend.requestsTo("/benefit/OCM-COFFEE-1/verify").isNotEmpty())
        }
    }

    @Test
    fun eachFailedStepShowsItsOwnError() {
        compose.openApp().use { scenario ->
            AppDriver.signIn()
            fun errorFor(code: String, action: String, headline: String) {
                scenario.onActivity { navigator().camera.navigateToLoadingScreen(code, action, "Manual") }
                // Redeem gets 60 settle steps against 20 for verify, as redeeming is the slower
                // path.
                compose.settle(if (action == "Redeem") 60 else 20)
                compose.onNodeWithText(headline).assertExists()
            }
            // 404 unknown, 400 already redeemed, any other status (422 expired) the generic verify error;
            // every failed redeem is a redeem error.
            errorFor("NOPE-0", "Verify", "Unknown code error headline")
            compose.onNodeWithText("Unknown code: NOPE-0").assertExists()
            errorFor("OCM-USED-3", "Verify", "Already redeemed error headline")
            errorFor("OCM-OLD-4", "Verify", "Verify error headline")
            // The same used code fails on redeem with the redeem error, not the already-redeemed
            // headline that verify shows.
            errorFor("OCM-USED-3", "Redeem", "Redeem error headline")

            // An unknown code can't be retried: its button leads back to the introduction.
            errorFor("NOPE-1", "Verify", "Unknown code error headline")
            compose.onNodeWithText("Unknown code error button").performClick()
            compose.settle(10)
            // The introduction screen's header shows that the button led back there.
            compose.onNodeWithText("Ei benefit code header").assertExists()
        }
    }
}
