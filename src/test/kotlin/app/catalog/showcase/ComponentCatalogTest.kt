package app.catalog.showcase

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** The catalog from velrolio://ui-components: every category of the list opens its detail or demo screen. */
class ComponentCatalogTest : AppTest() {
    // The categories that open a demo screen instead of a list of samples, with a text it shows.
    private val demoTexts = mapOf(
        ComponentCategory.FORMATTERS to "Amount for: 124.0",
        ComponentCategory.HTML_DEMO to "Html text demo",
        ComponentCategory.STATUS_SCREEN to "Primary button",
        ComponentCategory.STICKY_BUTTON to "Lorem ipsum",
        ComponentCategory.STICKY_BUTTON_SCROLLABLE to "Lorem ipsum",
    )

    @Test
    fun everyCategoryOpensItsDetailScreen() {
        compose.openApp("velrolio://ui-components").use { scenario ->
            compose.onNodeWithText("OCM UI Components").assertExists()
            for (category in ComponentCategory.entries) {
                compose.onNode(hasScrollAction()).performScrollToNode(hasText(category.label))
                // The row may sit under the list's header after scrolling: its click action is run directly.
                compose.onNode(hasText(category.label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
                compose.settle(15)
                val shown = demoTexts[category] ?: category.label
                assertTrue("$category shows $shown",
                    compose.onAllNodesWithText(shown, substring = true).fetchSemanticsNodes().isNotEmpty())
                assertTrue("$category left the list",
                    compose.onAllNodesWithText("OCM UI Components").fetchSemanticsNodes().isEmpty())
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.settle(15)
                compose.onNodeWithText("OCM UI Components").assertExists()
            }
        }
    }

    /** The formatters demo also formats ranges given as plain dates. */
    @Test
    fun theFormattersDemoShowsItsDateRanges() {
        compose.openApp("velrolio://ui-components").use {
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(ComponentCategory.FORMATTERS.label))
            compose.onNode(hasText(ComponentCategory.FORMATTERS.label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            compose.settle(15)
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Begin: 2024-01-01 End: 2024-01-02"))
            compose.onNodeWithText("Begin: 2024-01-01 End: 2024-01-02").assertExists()
        }
    }
}
