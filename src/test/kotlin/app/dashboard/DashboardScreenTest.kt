package app.dashboard

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** After start-up without a deep link the app opens the dashboard, its feed built from the stand-in's data. */
class DashboardScreenTest : AppTest() {
    @Test
    fun afterStartUpTheDashboardShowsTheSeededDeals() {
        compose.openApp().use {
            assertTrue(backend.requestsTo("public/deal").isNotEmpty())
            // The coupons section lies below the header and the first sections.
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("20% on all sneakers"))
            compose.onAllNodesWithText("20% on all sneakers")[0].assertExists()
        }
    }

    @Test
    fun theTeasersLinkListsTheBackendsTeasersAndATeaserOpensItsLink() {
        compose.openApp("velrolio://teasers").use {
            // The seeded teaser with a button shows its button text and subline.
            compose.settleUntil { compose.shows("New in every store") }
            compose.onAllNodesWithText("See deals")[0].performClick()
            // Its button's link is the deals list.
            compose.settleUntil { compose.shows("Deals title") }
            assertTrue(backend.requestsTo("/v1_1/public/teasers").isNotEmpty())
            assertTrue(compose.shows("Deals title"))
        }
    }
}
