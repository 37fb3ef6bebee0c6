/*
 * Opens the shop as a signed-in user and checks that one online deal is listed and one in-store
 * deal is not.
 */
package app.onlineshop2

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.shows
import app.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Test

/** The online shop, opened by velrolio://shop: only deals redeemable online are listed. */
class OnlineShopTest : AppTest() {

    @Test
    fun theShopListsOnlyTheDealsRedeemableOnline() {
        AppDriver.signIn("anna@example.com")
        compose.openApp("velrolio://shop").use {
            compose.settle()
            // Scrolling to the online deal fails if no matching node exists, so this line is
            // itself the check that the deal is listed.
            compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("10 EUR off online"))
            assertFalse(compose.shows("Free coffee with any cake"))
        }
    }
}
