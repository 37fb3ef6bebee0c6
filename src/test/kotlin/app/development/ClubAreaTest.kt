package app.development

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import com.velrolio.App
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The club home and the screens it links to, opened from velrolio://loyalty against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ClubAreaTest {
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

    private fun openLink(title: String) {
        compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText(title))
        compose.onNodeWithText(title).performClick()
        compose.settle()
    }

    @Test
    fun theClubHomeShowsTheUsersLevelAndPoints() {
        compose.openApp("velrolio://loyalty").use {
            compose.onNodeWithText("Level Silver").assertExists()
            compose.onNodeWithText("620 / 1000 points").assertExists()
        }
    }

    @Test
    fun theLevelBenefitsListTheBackendsBenefits() {
        compose.openApp("velrolio://loyalty").use {
            openLink("Level benefits")
            assertTrue(AppDriver.backend.requestsTo("loyalty/benefits").isNotEmpty())
            assertTrue(compose.onAllNodesWithText("Birthday surprise").fetchSemanticsNodes().isNotEmpty())
        }
    }
}
