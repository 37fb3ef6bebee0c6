/*
 * Drives the whole app on the deals list, opened by deep link with a user signed in before each
 * test, and checks the shopping pass both in the UI and in the backend's state. addPass applies
 * the promo code through the repository from Koin before the app opens. pass and passState read
 * the single pass the backend holds for the account, at the current time. The helpers wait for a
 * text, scroll the first scrollable list to it where needed, and click the first match. The tests
 * cover activation and deactivation with the PUT requests they send, the help for an active pass
 * with its terms link, and the help when there is no pass.
 */
package brivaro

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.mp.KoinPlatform
import shopping.BrivaRoRepository

/** anna's shopping pass (PASS2026, added as the add-pass screen does) from the deals list: its activation sheet, its menu, its help and what the help leads to. */
class ShoppingPassTest : AppTest() {
    @Before
    fun signIn() = AppDriver.signIn("anna@example.com")

    /**
     * Runs before openApp, so the app's first load already finds the pass.
     */
    private fun addPass() = runBlocking { KoinPlatform.getKoin().get<BrivaRoRepository>().applyPromoCode("PASS2026") }

    /**
     * Substring match, for texts where the pass title or step number sits inside a longer string.
     */
    private fun showsPart(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * single throws unless the backend holds exactly one pass for this account.
     */
    private fun pass() = backend.state.deals.passesOf("acc-anna").single()
    /**
     * The state is worked out for the current time; the tests compare it with Activated and
     * Pending.
     */
    private fun passState() = pass().state(System.currentTimeMillis())

    /**
     * Waits for the text, scrolls the first scrollable list until a node with it is composed, then
     * clicks the first match; without the scroll, an item outside the lazy list's visible range
     * has no node to click.
     */
    private fun tap(text: String) {
        compose.settleUntil { compose.shows(text) }
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text))
        compose.onAllNodesWithText(text)[0].performClick()
    }

    /** A menu item, in its pop-up. */
    private fun tapItem(text: String) {
        // No scrolling, because pop-up items are not inside the scrollable list.
        compose.settleUntil { compose.shows(text) }
        compose.onAllNodesWithText(text)[0].performClick()
    }

    /** The pass section is the list's first: its header's button opens the pass menu. */
    private fun openPassMenu() {
        // The scroll brings the pass section's header into composition, so the first header
        // description match belongs to it.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Spring shopping pass"))
        compose.onAllNodesWithContentDescription("Section header primary description")[0].performClick()
    }

    @Test
    fun thePassIsActivatedInItsSheetAndDeactivatedFromItsMenu() {
        addPass()
        compose.openApp("velrolio://dealhub").use {
            tap("Pending pass action label")
            compose.settleUntil { compose.shows("Shopping pass activate title") }
            tapItem("Shopping pass activate button")
            // Waits on both the backend state and the UI, since the request and the redraw finish
            // separately.
            compose.settleUntil { passState() == "Activated" && !compose.shows("Pending pass action label") }
            assertEquals("Activated", passState())
            // Exactly one PUT so far, and its body names the Activate action.
            assertTrue(backend.requestsTo("/user/brivaRo/${pass().id}", "PUT").single().bodyText.contains("\"Activate\""))
            assertTrue(!compose.shows("Shopping pass activate title") && !compose.shows("Pending pass action label"))

            openPassMenu()
            // Delete opens a confirmation; confirming deactivates the pass, which returns to
            // Pending and stays in the list.
            tapItem("Delete label")
            tapItem("Deactivate dialog confirm")
            compose.settleUntil { compose.shows("Pending pass action label") }
            assertEquals("Pending", passState())
            // last(), because the activation PUT is still among the recorded requests.
            assertTrue(backend.requestsTo("/user/brivaRo/${pass().id}", "PUT").last().bodyText.contains("\"Deactivate\""))
            assertTrue(compose.shows("Pending pass action label"))
        }
    }

    @Test
    fun theActivePassHelpLeadsToItsTermsOfUse() {
        addPass()
        // Sets the activation window directly in the backend's state, from now until one hour
        // later (3,600,000 ms), so the pass is active when the app loads it.
        pass().activatedFrom = System.currentTimeMillis()
        pass().activatedTo = System.currentTimeMillis() + 3_600_000L
        compose.openApp("velrolio://dealhub").use {
            compose.settleUntil { compose.shows("Spring shopping pass") }
            openPassMenu()
            // The menu item that opens the pass help.
            tapItem("Fifth label")
            // The help message contains the pass title twice inside a longer text, so only a
            // substring match finds it.
            compose.settleUntil { showsPart("Ok message Spring shopping pass Spring shopping pass") }
            assertTrue(compose.shows("Shopping pass help steps intro"))
            assertTrue(showsPart("Ok second step Spring shopping pass"))

            // The link is the text's start (a tap beyond the text's end falls on no link)
            compose.onAllNodesWithText("Ok legal info", substring = true)[0].performScrollTo()
                .performTouchInput { click(centerLeft + Offset(4f, 0f)) }
            // The terms text appears only once the link click has opened them.
            compose.settleUntil { showsPart("One use per activation.") }
            assertTrue(showsPart("One use per activation."))
        }
    }

    @Test
    fun theHelpWithoutAPassLeadsToHowToObtainACode() {
        compose.openApp("velrolio://dealhub").use {
            // Without addPass, the pass section shows its placeholder title instead of a pass.
            compose.settleUntil { compose.shows("Briva ro title placeholder") }
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Briva ro title placeholder"))
            // The same header action as in openPassMenu, reached by scrolling to the placeholder
            // title instead of a pass title.
            compose.onAllNodesWithContentDescription("Section header primary description")[0].performClick()
            tapItem("Fifth label")
            compose.settleUntil { showsPart("Not redeemed message") }
            assertTrue(showsPart("Not redeemed first step 1"))

            // Clicks 4 px in from the left edge and vertically centred, where the link starts, as
            // in the active-pass test.
            compose.onAllNodesWithText("Not redeemed message", substring = true)[0].performScrollTo()
                .performTouchInput { click(centerLeft + Offset(4f, 0f)) }
            // The obtain-code screen is recognised by its button.
            compose.settleUntil { compose.shows("Obtain code button") }
            assertTrue(compose.shows("Shopping pass help intro 1"))
            assertTrue(compose.shows("Obtain code button"))
        }
    }
}
