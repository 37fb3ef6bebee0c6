package app.dashboard

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import com.velrolio.App
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
    fun probe() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        compose.openApp().use { scenario ->
            scenario.onActivity { println("DEST " + (it as com.velrolio.MainActivity).toString()) }
            compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { dump(it, "") }
            println("REQ " + AppDriver.backend.requests.map { it.method + " " + it.path + " " })
        }
    }

    private fun dump(node: SemanticsNode, indent: String) {
        println("NODE$indent ${node.config.getOrNull(SemanticsProperties.Text)?.joinToString()} ${node.config.getOrNull(SemanticsProperties.TestTag) ?: ""} ${node.config.getOrNull(SemanticsProperties.ContentDescription) ?: ""}")
        node.children.forEach { dump(it, "$indent ") }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = AppDriver.useBackend()
    }
}
