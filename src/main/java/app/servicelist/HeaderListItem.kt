/*
 * Renders the list's top header row, showing its title resource id as a subtitle.
 */
package app.servicelist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables

@Composable
internal fun RenderHeaderListItem(
    data: HeaderListItemData,
    modifier: Modifier = Modifier
) {
    TextComposables.showSubtitleResId(data.title, modifier)
}
