package deals

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import app.settings.AppSettings
import com.velrolio.App
import com.velrolio.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import java.time.Duration

/** The deals hub opened by its deep link, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DealsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun theDealhubLinkShowsTheSeededDealsAndADealOpensItsDetail() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("velrolio://dealhub"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use {
            settle()
            compose.onNodeWithText("Notification consent decline").performClick()
            settle()
            Espresso.pressBack()
            settle()
            assertTrue(backend.requestsTo("public/deal").isNotEmpty())
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("20% on all sneakers"))
            compose.onAllNodesWithText("20% on all sneakers")[0].assertExists()

            compose.onAllNodesWithText("20% on all sneakers")[0].performClick()
            settle()
            assertTrue(backend.requestsTo("public/deal/deal-sneaker-20").isNotEmpty())
            compose.onAllNodesWithText("20% on all sneakers")[0].assertExists()
        }
    }

    private fun settle() {
        repeat(60) {
            compose.mainClock.advanceTimeBy(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        compose.waitForIdle()
    }

    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStub.start()
            AppSettings.baseUrl = backend.baseUrl
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
        }
    }
}
