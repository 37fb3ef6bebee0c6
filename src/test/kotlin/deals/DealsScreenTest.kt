/*
 * Checks two links for a signed-in user. The dealhub link lists the seeded deals, and tapping one
 * fetches and shows its detail. The shopping pass link, given a code, adds the pass through a
 * PATCH request and shows it.
 */
package deals

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** velrolio://dealhub opens the deals list over the stand-in's deals; a signed-in user's tap on a deal opens its detail; velrolio://brivaro adds a shopping pass. */
class DealsScreenTest : AppTest() {
    @Test
    fun theDealhubLinkShowsTheSeededDealsAndADealOpensItsDetail() {
        AppDriver.signIn()
        compose.openApp("velrolio://dealhub").use {
            // The deal can lie below the fold, so the first scrollable list is scrolled until it
            // composes.
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("20% on all sneakers"))
            compose.onAllNodesWithText("20% on all sneakers")[0].performClick()
            compose.settle()
            // Opening the detail fetches that deal by id from the backend.
            assertTrue(backend.requestsTo("/deal/deal-sneaker-20").isNotEmpty())
            compose.onAllNodesWithText("20% on all sneakers")[0].assertExists()
        }
    }

    @Test
    fun theShoppingPassLinkAddsTheGivenCodeToTheSignedInUser() {
        AppDriver.signIn()
        compose.openApp("velrolio://brivaro?code=pass2026").use {
            compose.onNodeWithText("Add shopping pass button").performClick()
            // Kept as a lambda so the same check drives the wait and the assertion; substring
            // matches the pass name inside a longer text.
            val passAdded = { compose.onAllNodesWithText("Spring shopping pass", substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.settleUntil(passAdded)
            assertTrue(passAdded())
            assertTrue(backend.requestsTo("/user/brivaRo", "PATCH").isNotEmpty())
        }
    }
}
