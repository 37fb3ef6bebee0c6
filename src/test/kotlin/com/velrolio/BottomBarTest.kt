/*
 * Drives MainActivity's bottom bar by the test tags of its items and checks which item is selected
 * and what each area shows. The first test, signed in, visits each area and shows that the map
 * hides the bar until a POI is tapped through UnityBridge. The second checks that tapping the
 * already selected start item scrolls its list back to the top. Bar visibility is read by counting
 * nodes, since asserting on a node that is absent would throw.
 */
package com.velrolio

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import de.solvitia.maplibrary.UnityBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** MainActivity's bottom bar: it leads between the five areas and shows or hides as the screen asks. */
class BottomBarTest : AppTest() {
    /**
     * Settling after the tap lets the chosen area compose before the next check.
     */
    private fun tapItem(tag: String) {
        compose.onNodeWithTag(tag).performClick()
        compose.settle()
    }

    /**
     * The start item stands in for the whole bar, so no nodes found means the bar is hidden.
     */
    private fun barShown() = compose.onAllNodes(hasTestTag("bottom_nav_start")).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theBarLeadsThroughTheAreasAndTheMapHidesItUntilAPoiSheetShows() {
        AppDriver.signIn("anna@example.com")
        compose.openApp().use { scenario ->
            compose.onNodeWithTag("bottom_nav_start").assertIsSelected()
            tapItem("bottom_nav_offers")
            assertTrue(compose.shows("Deals title"))
            tapItem("bottom_nav_club")
            assertTrue(compose.shows("Level Silver"))
            tapItem("bottom_nav_shop")
            compose.onNodeWithTag("bottom_nav_shop").assertIsSelected()
            tapItem("bottom_nav_map")
            // the map without a POI's sheet hides the bar; a POI's sheet shows it again
            compose.settleUntil { !barShown() }
            // settleUntil returns even if the bar never hides, so the condition is asserted again
            // here.
            assertFalse(barShown())
            // Reports a POI tap the way the map engine would, running on the activity's thread.
            scenario.onActivity { UnityBridge.poiTapped("poi-nordstep") }
            compose.settleUntil { barShown() }
            compose.onNodeWithTag("bottom_nav_map").assertIsSelected()
            tapItem("bottom_nav_start")
            compose.onNodeWithTag("bottom_nav_start").assertIsSelected()
        }
    }

    @Test
    fun theSelectedItemTappedAgainScrollsTheAreasListBackToTheTop() {
        compose.openApp().use {
            val list = compose.onAllNodes(hasScrollToIndexAction())[0]
            list.performScrollToNode(hasText("20% on all sneakers"))
            // Reads the list's current vertical scroll offset, which is 0 at the top.
            val scrolled = { list.fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value() }
            assertTrue(scrolled() > 0f)
            // The start item is already selected, so this tap is a reselection, which is expected
            // to reset the scroll.
            tapItem("bottom_nav_start")
            assertEquals(0f, scrolled())
        }
    }
}
