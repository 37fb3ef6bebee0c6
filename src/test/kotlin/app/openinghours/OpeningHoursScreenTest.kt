package app.openinghours

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeFalse
import org.junit.Test
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The dashboard's live opening hours card (open or closed now, by the stand-in's centre hours) leads to
 * the centre's opening hours screen: the week, the special days and the notes.
 */
class OpeningHoursScreenTest : AppTest() {
    @Test
    fun theDashboardsLiveStatusLeadsToTheCentresWeekAndSpecialDays() {
        // The stand-in tells open now by the week's hours (a store with the centre's hours); 24-26 December
        // follow special hours.
        val now = ZonedDateTime.now(ZoneId.of("Europe/Berlin"))
        assumeFalse(now.monthValue == 12 && now.dayOfMonth in 24..26)
        val places = backend.state.places
        val status = if (places.openNow(places.poi("poi-nordstep")!!, now)) "Opening status open" else "Opening status closed"
        compose.openApp().use {
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(status, substring = true))
            compose.onAllNodesWithText(status, substring = true)[0].performClick()
            compose.settleUntil { compose.shows("Christmas Eve") }
            assertTrue(backend.requestsTo("openinghours").isNotEmpty())
            // Mon-Sat 10-20, Sunday (and Christmas) closed
            assertEquals(6, compose.onAllNodesWithText("10:00 am - 08:00 pm").fetchSemanticsNodes().size)
            assertTrue(compose.shows("Closed"))
            // the week's rows and their gaps fill the screen: the special days lie below
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Special opening hours title"))
            compose.onNodeWithText("Special opening hours title").assertExists()
            compose.onNodeWithText("10:00 am - 02:00 pm").assertExists()
        }
    }
}
