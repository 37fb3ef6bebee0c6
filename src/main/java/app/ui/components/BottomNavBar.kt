/*
 * Draws a bottom navigation bar on an elevated surface: a thin strip on top holds a
 * primary-coloured block that slides under the selected item, and below it sits a row of items
 * with icons and single-line labels. showBottomNavBar builds the label style, then chooses between
 * the sliding strip and a blank spacer of the same height. Taps only go out through onItemClick
 * and do not change the selection here; the caller must pass the new selectedItem back in for the
 * block to move.
 */
package app.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ui.FixedHeightSpacer
import app.core.ui.withTestTag
import theme.AppColors
import theme.Typography

object BottomNavBar {
    /**
     * Height of the strip that holds the sliding block, and also of the spacer that replaces it
     * when nothing is selected, so the bar keeps the same height either way.
     */
    private val indicatorPadding = 4.dp

    /**
     * Splits the available width into equal slots, one per item, and animates a block one slot
     * wide to the slot of the selected item.
     */
    @Composable
    private fun drawNavBarItems(
        items: List<BottomNavigationItem>,
        selectedItem: BottomNavigationItem,
        modifier: Modifier = Modifier,
    ) {
        BoxWithConstraints(modifier = modifier) {
            val width = maxWidth
            // Every item gets an equal share; for example a 360dp width with 4 items gives 90dp
            // slots.
            val itemWidth = width / items.size

            // Calculate target offset
            val targetOffset = remember(items, selectedItem, itemWidth) {
                // Items are found by equality, so the third item with 90dp slots gives index 2 and
                // an offset of 180dp.
                val index = items.indexOf(selectedItem)
                itemWidth * index
            }
            // Each time the selection or the width changes, the offset eases from its current
            // value toward the new target, so the block slides instead of jumping.
            val offset by animateDpAsState(targetValue = targetOffset, label = "IndicatorOffset")

            // Indicator Box
            Box(
                modifier = Modifier
                    .width(itemWidth)
                    .fillMaxHeight()
                    .offset(x = offset)
                    .background(MaterialTheme.colorScheme.primary),
            )
        }
    }

    @Composable
    fun showBottomNavBar(
        items: List<BottomNavigationItem>,
        selectedItem: BottomNavigationItem?,
        modifier: Modifier = Modifier,
        onItemClick: (BottomNavigationItem) -> Unit = {},
    ) {
        MaterialButtons.Surface(
            modifier = modifier,
            backgroundColor = MaterialTheme.colorScheme.surface,
            elevation = 8.dp,
        ) {
            // For example a 16sp body size is read as 16dp, which at font scale 1.5 converts to
            // about 10.7sp, so the label still draws 16dp tall.
            val bodyStyle = Typography.body1Style(MaterialTheme.typography)
            // The font size is taken as dp, so the labels do not follow the font scale
            val fontSize = with(LocalDensity.current) { bodyStyle.fontSize.value.dp.toSp() }
            // Remembered so the copied style is only rebuilt when the base style or the converted
            // size changes.
            val labelTextStyle = remember(bodyStyle, fontSize) {
                bodyStyle.copy(
                    fontSize = fontSize,
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // With no selection the strip is replaced by a blank spacer of equal height, so
                // nothing is highlighted and the items do not shift.
                if (selectedItem != null) {
                    drawNavBarItems(
                        items = items,
                        selectedItem = selectedItem,
                        modifier = Modifier.height(indicatorPadding),
                    )
                } else {
                    FixedHeightSpacer(indicatorPadding)
                }

                // The container uses the same primary colour as the sliding block, and the zero
                // tonal elevation keeps any tonal tint off that colour.
                NavigationBar(
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = Color.Transparent,
                    tonalElevation = 0.dp,
                ) {
                    items.forEach { item ->
                        val isSelected = item == selectedItem
                        // Each item is tagged with its own testIdentifier so UI tests can find
                        // single items.
                        val itemModifier = Modifier.withTestTag(item.testIdentifier)

                        // The built-in selection pill is transparent, which leaves the sliding
                        // strip as the only selection marker; unselected icons and labels use the
                        // switch track colour, while selected ones use onPrimary.
                        NavigationBarItem(
                            selected = isSelected,
                            onClick = { onItemClick(item) },
                            icon = {
                                Icon(
                                    imageVector = item.icon,
                                    contentDescription = item.label,
                                )
                            },
                            label = {
                                val labelColor =
                                    if (isSelected) MaterialTheme.colorScheme.onPrimary else
                                        AppColors.switchTrackColor(MaterialTheme.colorScheme)

                                Text(
                                    text = item.label,
                                    color = labelColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = labelTextStyle,
                                )
                            },
                            modifier = itemModifier,
                            colors = NavigationBarItemColors(
                                selectedIconColor = MaterialTheme.colorScheme.onPrimary,
                                selectedTextColor = MaterialTheme.colorScheme.onPrimary,
                                selectedIndicatorColor = Color.Transparent,
                                unselectedIconColor = AppColors.switchTrackColor(MaterialTheme.colorScheme),
                                unselectedTextColor = AppColors.switchTrackColor(MaterialTheme.colorScheme),
                                disabledIconColor = MaterialTheme.colorScheme.onPrimary,
                                disabledTextColor = MaterialTheme.colorScheme.onPrimary,
                            ),
                        )
                    }
                }
            }
        }
    }
}
