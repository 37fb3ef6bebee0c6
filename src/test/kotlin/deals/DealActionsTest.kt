package deals

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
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

/** What a signed-in user does with a deal from its detail: redeem it. */
class DealActionsTest : AppTest() {
    @Before
    fun signIn() = AppDriver.signIn("anna@example.com")

    private fun scrollTo(text: String) {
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
            assertEquals(1, backend.requestsTo("/deal/deal-sneaker-20/redeem", "POST").size)
            assertTrue("deal-sneaker-20" in backend.state.deals.redeemedBy("acc-anna"))

            scrollTo("Redeem onsite with code")
            compose.onAllNodesWithText("Redeem onsite with code")[0].performClick()
            compose.settleUntil { compose.shows("Redeem card code prompt") }
            compose.onAllNodesWithText("Redeem card code prompt")[0].assertExists()
            compose.onAllNodesWithText("Redeem card tag")[0].assertExists()
        }
    }
}
