package app.map2

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The map's discovery and result sheets, filled from the stand-in's POIs and anna's likes. */
class MapSheetsTest : AppTest() {
    @Before
    fun signIn() = AppDriver.signIn("anna@example.com")

    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun scrollTo(text: String) {
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text))
        compose.settle()
    }

    @Test
    fun theDiscoverySheetShowsLikedAndPopularPoisAndItsTypeFilterNarrowsTheList() {
        backend.user("anna@example.com")!!.likes += "poi-beanery"
        compose.openApp("velrolio://map").use {
            compose.settleUntil { compose.shows("Liked pois title") && compose.shows("Beanery") }
            // The liked row, at the top, holds Beanery only; Nordstep, first by rank, is among the popular POIs below.
            assertFalse("shows ${texts()}", compose.shows("Nordstep"))
            scrollTo("Popular pois title")
            scrollTo("Nordstep")
            scrollTo("Filter store")
            // Scrolled to the top, the row lies under the sheet's header: its click action is used, not a touch.
            compose.onAllNodesWithText("Filter store").onFirst().performSemanticsAction(SemanticsActions.OnClick)
            // The result sheet, titled by the filter, replaces the discovery sheet.
            compose.settleUntil { compose.shows("SoundWave") && !compose.shows("Poi type filter title") }
            assertTrue("shows ${texts()}", compose.shows("Nordstep") && compose.shows("SoundWave") && compose.shows("Filter store"))
            assertFalse(compose.shows("Beanery"))
        }
    }

    @Test
    fun theLikedPoisResultSheetListsOnlyTheLikedPois() {
        backend.user("anna@example.com")!!.likes += listOf("poi-nordstep", "poi-soundwave")
        compose.openApp("velrolio://map?likedPoisOnly=true").use {
            compose.settleUntil { compose.shows("Nordstep") && compose.shows("SoundWave") }
            assertTrue("shows ${texts()}", compose.shows("SoundWave") && compose.shows("Header title"))
            assertFalse(compose.shows("Beanery"))
        }
    }
}
