/*
 * Drives the running app end to end as a signed-in user: it opens the app, scrolls the dashboard's
 * first index-scrollable list to a store card, opens the store's detail and presses its like
 * button. It then checks the screen, the test backend's request log and the backend's user record.
 */
package app.poi

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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

/** A store opened from the dashboard's store carousel, as anna against the stand-in, and liked there. */
class PoiDetailScreenTest : AppTest() {
    @Before
    fun backend() {
        // The stored credentials make the app start signed in, so openApp finds no sign-in prompt
        // to leave.
        AppDriver.signIn("anna@example.com")
    }

    @Test
    fun aStoreFromTheDashboardShowsItsDataAndItsLikeReachesTheBackend() {
        compose.openApp().use {
            // Index 0 takes the first node that can scroll to an index. Cards off screen are not
            // composed, so the scroll must come before the lookup by content description.
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Nordstep"))
            // The card opens the detail (its title opens the map)
            compose.onNodeWithContentDescription("Nordstep").performClick()
            // settleUntil gives up silently after its rounds, so if the detail never loads, it is
            // the assertion below that fails.
            compose.settleUntil { compose.shows("Sneakers for everyone.") }
            compose.onNodeWithText("Sneakers for everyone.").assertExists()
            compose.onNodeWithText("Deals").assertExists()

            compose.onNodeWithText("Like").performClick()
            compose.settleUntil { compose.shows("Unlike") }
            // Exactly one POST shows the like was sent once, neither repeated nor doubled.
            assertEquals(1, backend.requestsTo("pois/likes/poi-nordstep", "POST").size)
            assertTrue("poi-nordstep" in backend.user("anna@example.com")!!.likes)
            compose.onNodeWithText("Unlike").assertExists()
        }
    }
}
