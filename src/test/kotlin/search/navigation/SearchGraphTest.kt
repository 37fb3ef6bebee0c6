/*
 * Drives the app's search screens through Compose UI test calls: each test opens a deep link,
 * types into or clicks nodes found by text or content description, and lets the UI settle before
 * it asserts what shows. The tap helper scrolls a node into view where it can, clicks it and
 * settles, so the assertions after it read the screen that the click led to.
 */
package search.navigation

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The search graph through the app against the stand-in: global search, the history, and the deal filters with the store picker. */
class SearchGraphTest : AppTest() {
    /**
     * Index 0 of all nodes with a set-text action, so where a screen has two text fields this
     * gives the first one found.
     */
    private fun searchField() = compose.onAllNodes(hasSetTextAction())[0]

    /** Taps the first node with [text], scrolled into view first where it sits in a scrolling column. */
    private fun tap(text: String) {
        val node = compose.onAllNodesWithText(text)[0]
        // performScrollTo throws for a node with no scrollable ancestor; runCatching swallows
        // that, so tap still clicks nodes outside any scrolling column.
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.settle()
    }

    @Test
    fun globalSearchFindsTheStandInsDealsAndShowsTheEmptyState() {
        compose.openApp("velrolio://search").use {
            searchField().performTextInput("sneak")
            // Waits on the same condition that the assertTrue below checks, so the assertions read
            // a settled result.
            compose.settleUntil { compose.shows("20% on all sneakers") }
            assertTrue(compose.shows("20% on all sneakers"))
            // The query sneak must bring the sneakers deal but not the headphones deal, which
            // shows that results are filtered and not just listed.
            assertFalse(compose.shows("Headphones 30% off"))

            // Replacement rather than input, so the field holds zzzz and not sneakzzzz.
            searchField().performTextReplacement("zzzz")
            compose.settleUntil { compose.shows("No results title") }
            assertTrue(compose.shows("No results global message"))
            assertFalse(compose.shows("20% on all sneakers"))
        }
    }

    @Test
    fun aSearchTermGoesIntoTheHistoryAndCanBeDeleted() {
        compose.openApp("velrolio://dealhub").use {
            compose.settleUntil { compose.shows("Deals search placeholder") }
            tap("Deals search placeholder")
            searchField().performTextInput("sneak")
            compose.settle()
            // The term is committed with the keyboard action; clearing the field afterwards brings
            // back the empty-field screen with the history headline.
            searchField().performImeAction()
            compose.settle()
            searchField().performTextClearance()
            compose.settleUntil { compose.shows("Headline search history") }
            // hasText matches whole text exactly, and the cleared field no longer holds sneak, so
            // a match here comes from the history entry.
            assertTrue(compose.onAllNodes(hasText("sneak")).fetchSemanticsNodes().isNotEmpty())

            // Deletes the first history entry; with sneak the only one stored, the history and its
            // headline both go.
            compose.onAllNodesWithContentDescription("Delete search history item")[0].performClick()
            compose.settle()
            assertFalse(compose.shows("Headline search history"))
            assertFalse(compose.shows("sneak"))
        }
    }

    @Test
    fun theStorePickerNarrowsTheDealResults() {
        compose.openApp("velrolio://dealhub").use {
            compose.settleUntil { compose.shows("Deals search placeholder") }
            compose.onAllNodesWithContentDescription("Scan")[0].performClick()
            // The count on the results button, 6 before any filter, drops to 1 once the SoundWave
            // store is picked and submitted.
            compose.settleUntil { compose.shows("Show 6 results") }
            tap("Deal poi stores")
            tap("SoundWave")
            tap("Submit")
            compose.settleUntil { compose.shows("Show 1 results") }
            assertTrue(compose.shows("Deal poi stores (1)"))
            tap("Show 1 results")
            assertTrue(compose.shows("Headphones 30% off"))
            assertFalse(compose.shows("20% on all sneakers"))
        }
    }
}
