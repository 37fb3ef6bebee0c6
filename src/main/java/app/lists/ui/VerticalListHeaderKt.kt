/*
 * Shows a vertical list header by drawing its name as title text.
 */
package app.lists.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables

@Composable
fun render(data: VerticalListHeaderItemData, modifier: Modifier = Modifier) {
    TextComposables.showTitleText(data.name, modifier = modifier)
}
