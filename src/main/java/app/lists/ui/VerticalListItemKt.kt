/*
 * Draws one vertical list row as sized text, followed by a full-width spacer, and reports the
 * row's id when it is clicked.
 */
package app.lists.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ListComponents
import app.ui.components.showSpacer
import app.core.ui.DrawableIds

@Composable
fun render(data: VerticalListItemData, modifier: Modifier = Modifier, onClick: (String) -> Unit = {}) {
    ListComponents.sizedText(
        data.name,
        {},
        modifier,
        leadingIcon = if (data.checked) DrawableIds.checkIcon else null,
        onClick = { onClick(data.id) }
    )
    // The spacer builds on a fresh Modifier rather than the caller's, so it fills the full width.
    showSpacer(modifier = Modifier.fillMaxWidth())
}
