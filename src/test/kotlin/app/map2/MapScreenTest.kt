package app.map2

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import com.emarsys.Emarsys
import com.unity3d.player.UnityPlayer
import de.solvitia.maplibrary.UnityBridge
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The centre map, opened by deep link; the engine stand-in reports the map ready, a test sends the engine's taps. */
class MapScreenTest : AppTest() {
    @Before
    fun backend() {
        UnityPlayer.messages.clear()
        Emarsys.trackedEvents.clear()
        AppDriver.signIn("anna@example.com")
    }

    @Test
    fun aPoiTappedOnTheMapOpensItsDetailSheetWhoseEventsCarryTheMapOrigin() {
        compose.openApp("velrolio://map").use { scenario ->
            scenario.onActivity { UnityBridge.poiTapped("poi-nordstep") }
            val detailName = hasTestTag("poi-detail-name") and hasAnyDescendant(hasText("Nordstep"))
            compose.settleUntil { compose.onAllNodes(detailName, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(detailName, useUnmergedTree = true).onFirst().assertExists()
            // The map was told to highlight the tapped POI.
            assertTrue(UnityPlayer.messages.any { "poi-nordstep" in it.argument })
            // A like in the sheet is tracked with the map as its origin.
            compose.onAllNodesWithText("Like").onFirst().performClick()
            compose.settleUntil { compose.shows("Unlike") }
            assertTrue(Emarsys.trackedEvents.any { (name, params) -> name.endsWith("_item_like") && params?.get("origin") == "Map" })
        }
    }

    @Test
    fun aMapLinkWithAPoiIdOpensThatPoisDetailSheet() {
        compose.openApp("velrolio://map?id=poi-soundwave&type=Store").use {
            val detailName = hasTestTag("poi-detail-name") and hasAnyDescendant(hasText("SoundWave"))
            compose.settleUntil { compose.onAllNodes(detailName, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(detailName, useUnmergedTree = true).onFirst().assertExists()
            // The sheet is SoundWave's, not the list of all stores.
            assertFalse(compose.shows("Nordstep"))
        }
    }
}
