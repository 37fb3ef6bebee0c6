/*
 * Draws a horizontal row of equal-width text tabs, each with a coloured bar underneath. The tab
 * equal to selectedItem gets its own text style, text colour, bar height and bar colour. TabRow
 * loops over the items and hands each one to the private Tab, along with a selected flag and a
 * click modifier. The caller owns the selection: selectedItem must be updated from onItemSelected
 * for the highlight to move. Tab adds a spacer above the thinner bar so that all labels and bars
 * line up.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import app.core.ui.FixedHeightSpacer
import theme.body1Style
import theme.primaryColor

object ChannelSelector {

    /**
     * Tabs are matched to selectedItem by data-class equality on label and data, so two items with
     * equal label and data would both render as selected.
     */
    data class Item(
        val label: String,
        val data: Any? = null
    )

    @Composable
    fun TabRow(
        items: List<Item>,
        selectedItem: Item,
        modifier: Modifier = Modifier,
        textStyle: TextStyle = MaterialTheme.typography.body1Style().copy(fontWeight = FontWeight.Black),
        textStyleSelected: TextStyle = textStyle,
        unselectedColor: Color = MaterialTheme.colorScheme.primaryColor,
        selectedColor: Color = MaterialTheme.colorScheme.primary,
        indicatorHeight: Dp = 1.dp,
        selectedIndicatorHeight: Dp = 2.dp,
        indicatorColor: Color = MaterialTheme.colorScheme.primaryColor,
        selectedIndicatorColor: Color = MaterialTheme.colorScheme.primary,
        onItemSelected: (Item) -> Unit = {}
    ) {
        // A height of IntrinsicSize.Min makes every tab Column as tall as the tallest tab's
        // minimum height, so shorter labels stretch and all bars sit on the same bottom line.
        Row(
            modifier = modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Bottom
        ) {
            for (item in items) {
                val isSelected = (item == selectedItem)
                // Weight 1f gives every tab the same width. Clicks are disabled on the selected
                // tab, so onItemSelected fires only when the selection changes.
                Tab(
                    item = item,
                    selected = isSelected,
                    textStyle = textStyle,
                    textStyleSelected = textStyleSelected,
                    unselectedColor = unselectedColor,
                    selectedColor = selectedColor,
                    indicatorHeight = indicatorHeight,
                    selectedIndicatorHeight = selectedIndicatorHeight,
                    indicatorColor = indicatorColor,
                    selectedIndicatorColor = selectedIndicatorColor,
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            enabled = item != selectedItem,
                            onClickLabel = item.label,
                            role = Role.Tab,
                            onClick = { onItemSelected(item) }
                        )
                )
            }
        }
    }

    /**
     * Draws one tab as a label above an optional spacer and a bar. The spacer plus the bar always
     * add up to the larger of the two indicator heights.
     */
    @Composable
    private fun RowScope.Tab(
        item: Item,
        selected: Boolean,
        textStyle: TextStyle,
        textStyleSelected: TextStyle,
        unselectedColor: Color,
        selectedColor: Color,
        indicatorHeight: Dp,
        selectedIndicatorHeight: Dp,
        indicatorColor: Color,
        selectedIndicatorColor: Color,
        modifier: Modifier = Modifier
    ) {
        // Gap that makes up for the differing indicator heights so all tabs line up
        val heightDifference = remember(indicatorHeight, selectedIndicatorHeight) {
            (max(indicatorHeight, selectedIndicatorHeight) - min(indicatorHeight, selectedIndicatorHeight))
                .coerceAtLeast(0.dp)
        }

        Column(
            modifier = modifier
        ) {
            // Weight 1f lets the label take whatever column height is left after the spacer and
            // the bar. Text beyond two lines is cut with an ellipsis.
            Text(
                text = item.label,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = if (selected) selectedColor else unselectedColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = if (selected) textStyleSelected else textStyle
            )
            // Only the tab with the thinner bar gets the spacer. With the defaults of 1dp and 2dp,
            // an unselected tab adds 1dp of space above its 1dp bar and matches the selected tab's
            // 2dp bar. When both heights are equal, no spacer is added.
            if (selected && selectedIndicatorHeight < indicatorHeight) {
                FixedHeightSpacer(heightDifference)
            } else if (!selected && indicatorHeight < selectedIndicatorHeight) {
                FixedHeightSpacer(heightDifference)
            }
            // The bar spans the full tab width, using the selected or unselected height and
            // colour.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (selected) selectedIndicatorHeight else indicatorHeight)
                    .background(if (selected) selectedIndicatorColor else indicatorColor)
            )
        }
    }
}
