package app.dashboard

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import com.velrolio.App
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After start-up without a deep link the app opens the dashboard, its feed built from the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun afterStartUpTheDashboardShowsTheSeededDeals() {
        compose.openApp().use {
            assertTrue(backend.requestsTo("public/deal").isNotEmpty())
            // The coupons section lies below the header and the first sections.
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("20% on all sneakers"))
            compose.onAllNodesWithText("20% on all sneakers")[0].assertExists()
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = AppDriver.useBackend()
    }
}
