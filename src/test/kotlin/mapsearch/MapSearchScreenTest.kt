package mapsearch

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import app.testing.AppDriver
import app.testing.AppDriver.settle
import com.velrolio.App
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The map search screen in the app's own Koin against the backend stand-in (its route joins the
 * NavHost with the map graph, which still waits for the map screen): a query with no match shows
 * the empty state, one that matches a POI lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MapSearchScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun aQueryWithNoMatchShowsTheEmptyState() {
        compose.setContent { MapSearchScreen() }
        compose.settle(10)
        compose.onNode(hasSetTextAction()).performTextInput("zzqx")
        compose.settle(20)
        compose.onNodeWithText("Search empty title").assertExists()
    }

    @Test
    fun aQueryMatchingAPoiListsItInsteadOfTheEmptyState() {
        compose.setContent { MapSearchScreen() }
        compose.settle(10)
        compose.onNode(hasSetTextAction()).performTextInput("Bean")
        compose.settle(20)
        compose.onNodeWithText("Beanery").assertExists()
        compose.onNodeWithText("Search empty title").assertDoesNotExist()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppDriver.useBackend()
    }
}
