package home.feed.items

import androidx.compose.ui.unit.Dp

/** A vertical gap of [height]; the key is the position it was added at. */
data class SpacerItem(
    val height: Dp,
    override val key: Any,
) : ListItemData() {
    override val tag = "SpacerItem"
}
