/*
 * Lists the filter items one under another, each title as button text, followed by its sub-items'
 * titles on one body-text line.
 */
package poi

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables

/** The POI's assortment: each filter item with its sub-items under it. */
@Composable
internal fun PoiFilterItem(data: PoiFilterItemData, modifier: Modifier = Modifier) {
    Column(modifier) {
        data.filterItems.forEach { item ->
            TextComposables.showButtonText(text = item.title)
            if (item.children.isNotEmpty()) {
                // joinToString's default separator turns sub-items A and B into the text "A, B".
                TextComposables.showBodyText(text = item.children.joinToString { it.title })
            }
        }
    }
}
