package app.zendatia

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** The club-deals information screen, opened from the coupons header of the deals list by a signed-in user. */
class ZendaTiaScreenTest : AppTest() {
    @Test
    fun theCouponsHeaderButtonOpensTheInformationScreen() {
        AppDriver.signIn("anna@example.com")
        compose.openApp("velrolio://dealhub").use {
            compose.settleUntil { compose.shows("Coupons header title") }
            val list = compose.onAllNodes(hasScrollToIndexAction())[0]
            list.performScrollToNode(hasText("Coupons header title"))
            // scrolled to the top the header lies under the screen's app bar: back down a little, as a user stops
            list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, -150f) }
            compose.onNodeWithContentDescription("Coupons header action").performClick()
            compose.settleUntil { compose.shows("Section1headline") }
            assertTrue(compose.shows("Zenda tia title"))
            assertTrue(compose.shows("Section1headline") && compose.shows("Section1body"))
        }
    }
}
