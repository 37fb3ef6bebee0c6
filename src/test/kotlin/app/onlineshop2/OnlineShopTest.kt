package app.onlineshop2

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.shows
import com.velrolio.App
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The online shop, opened by velrolio://shop: only deals redeemable online are listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OnlineShopTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun backend() {
        AppDriver.useBackend()
        AppDriver.signIn("anna@example.com")
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun theShopListsOnlyTheDealsRedeemableOnline() {
        compose.openApp("velrolio://shop").use {
            compose.settle()
            compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("10 EUR off online"))
            assertFalse(compose.shows("Free coffee with any cake"))
        }
    }
}
