package app.dashboard

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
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
}
