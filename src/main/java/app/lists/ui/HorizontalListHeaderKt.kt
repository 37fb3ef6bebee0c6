/*
 * Shows a horizontal list header as a title read from a string resource id.
 */
package app.lists.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables

@Composable
fun render(data: HorizontalListHeaderData, modifier: Modifier = Modifier) {
    TextComposables.showTitleResId(data.titleResId, modifier = modifier)
}
