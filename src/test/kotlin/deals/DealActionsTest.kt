/*
 * Signed in before each test, the tests open deal screens through app links and act on them the
 * way a user would. One redeems a deal by swiping its slider, then checks the POST request, the
 * backend's recorded redemption and the on-site code card. The other memorises a deal from the
 * list and checks that the memorised section and filter show only that deal. scrollTo brings
 * off-screen list items into composition before they are searched for.
 */
package deals

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.onParent
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** What a signed-in user does with a deal: redeem it from its detail, memorise it from the list. */
class DealActionsTest : AppTest() {
    @Before
    fun signIn() = AppDriver.signIn("anna@example.com")

    private fun scrollTo(text: String) {
        // Lazy lists compose only visible items, so the first scrollable list is scrolled until a
        // node with this text exists.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text))
    }

    @Test
    fun slidingToRedeemSendsTheRedemptionAndTheOnSiteCardOpensTheCodeCard() {
        compose.openApp("velrolio://dealhub-detail?dealId=deal-sneaker-20").use {
            compose.settleUntil { compose.shows("Activate slider title") }
            scrollTo("Activate slider title")
            // The slider's track holds the text and the thumb
            compose.onAllNodesWithText("Activate slider title")[0].onParent().onParent().performTouchInput { swipeRight() }
            compose.settleUntil { compose.shows("Redeem onsite with code") }
            // Exactly one redeem POST is expected, so a repeated request from the swipe would fail
            // the test.
            assertEquals(1, backend.requestsTo("/deal/deal-sneaker-20/redeem", "POST").size)
            // The backend's own state has to record the redemption for the signed-in account, not
            // only receive the request.
            assertTrue("deal-sneaker-20" in backend.state.deals.redeemedBy("acc-anna"))
            // Redeeming does not memorise the deal
            compose.onNodeWithContentDescription("Memorise deal").assertExists()

            scrollTo("Redeem onsite with code")
            // The first match is clicked, since the text can appear on more than one node.
            compose.onAllNodesWithText("Redeem onsite with code")[0].performClick()
            compose.settleUntil { compose.shows("Redeem card code prompt") }
            compose.onAllNodesWithText("Redeem card code prompt")[0].assertExists()
            compose.onAllNodesWithText("Redeem card tag")[0].assertExists()
        }
    }

    @Test
    fun aDealMemorisedFromTheListShowsInTheMemorisedSectionAndFilter() {
        compose.openApp("velrolio://dealhub").use {
            compose.settleUntil { compose.shows("20% on all sneakers") }
            scrollTo("20% on all sneakers")
            // The title matcher on an ancestor picks this deal's Memorise button, since other deal
            // cards carry one too.
            compose.onAllNodes(hasContentDescription("Memorise") and hasAnyAncestor(hasText("20% on all sneakers")))[0].performClick()
            compose.settleUntil { compose.shows("Memorised deals header") }
            scrollTo("Memorised deals header")
            // The memorised section comes first; its header's button shows them all
            compose.onAllNodesWithContentDescription("Section header primary description")[0].performClick()
            // The filtered list loads after its title shows
            compose.settleUntil { compose.shows("Deal items memorised") && compose.shows("20% on all sneakers") }
            assertTrue(compose.shows("Deal items memorised"))
            compose.onAllNodesWithText("20% on all sneakers")[0].assertExists()
            // The filter shows only memorised deals, so another seeded deal must be absent.
            assertTrue(compose.onAllNodesWithText("10 EUR off online").fetchSemanticsNodes().isEmpty())
        }
    }
}
