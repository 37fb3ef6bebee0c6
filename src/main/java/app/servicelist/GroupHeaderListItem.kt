/*
 * Renders a group header row, showing its label resource id as a title.
 */
package app.servicelist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables

@Composable
internal fun RenderGroupHeader(
    data: GroupHeaderListItemData,
    modifier: Modifier = Modifier
) = TextComposables.showTitleResId(data.label, modifier)
