/*
 * Previews ChannelSelector.TabRow three times in a centred column: five short tabs, two short tabs
 * and three long tabs built by makeTabs. Each showTabs call keeps its own remembered selection,
 * which starts at the first tab and is replaced from onItemSelected. This lets taps move the
 * selection in an interactive preview.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.core.ui.spaceLarge
import app.ui.components.ChannelSelector
import app.ui.components.ChannelSelector.Item as TabItem

@Composable
private fun showTabs(
    tabs: List<TabItem>,
    modifier: Modifier,
) {
    // tabs.first() throws on an empty list, so showTabs needs at least one tab. Because remember
    // has no key, the selection is kept even if a different tabs list arrives later.
    var selectedTab by remember { mutableStateOf(tabs.first()) }

    with(ChannelSelector) {
        TabRow(
            items = tabs,
            selectedItem = selectedTab,
            modifier = modifier,
            onItemSelected = {
                selectedTab = it
            }
        )
    }
}

@Preview
@Composable
fun TabsScreen() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The modifier is remembered once and the same instance is passed to all three rows.
        val modifier = remember { Modifier.fillMaxWidth() }

        showTabs(
            tabs = makeTabs(5, overflowing = false),
            modifier = modifier,
        )
        showTabs(
            tabs = makeTabs(2, overflowing = false),
            modifier = modifier,
        )
        showTabs(
            tabs = makeTabs(3, overflowing = true),
            modifier = modifier,
        )
    }

}

/**
 * makeTabs(2, false) gives labels "TAB 1" and "TAB 2". With overflowing set to true, each label
 * also gets the upper-cased suffix. A count of 0 gives an empty list, which showTabs would reject
 * at first().
 */
private fun makeTabs(count: Int, overflowing: Boolean): List<TabItem> =
    (1..count).map { index ->
        val base = "TAB $index"
        val extra = if (overflowing) {
            " including some long text to demonstrate overflowing behavior".uppercase()
        } else {
            ""
        }
        TabItem(label = base + extra)
    }
