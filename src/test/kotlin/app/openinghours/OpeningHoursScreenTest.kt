package app.openinghours

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.testing.AppDriver
import app.testing.AppDriver.settle
import com.velrolio.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The centre's opening hours screen in the app's own Koin against the backend stand-in (its route joins
 * the NavHost with the POI graph): the week, the special days and the notes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OpeningHoursScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun showsTheCentresWeekAndSpecialDaysFromTheBackend() {
        compose.setContent { OpeningHoursScreen() }
        compose.settle(20)
        assertTrue(AppDriver.backend.requestsTo("openinghours").isNotEmpty())
        // Mon-Sat 10-20, Sunday closed
        assertEquals(6, compose.onAllNodesWithText("10:00 am - 08:00 pm").fetchSemanticsNodes().size)
        compose.onNodeWithText("Closed").assertExists()
        compose.onNodeWithText("Special opening hours title").assertExists()
        compose.onNodeWithText("Christmas Eve").assertExists()
        compose.onNodeWithText("10:00 am - 02:00 pm").assertExists()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppDriver.useBackend()
    }
}
