package app.lists.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ListComponents
import app.ui.components.showSpacer
import app.core.ui.DrawableIds

@Composable
fun render(data: VerticalListItemData, modifier: Modifier = Modifier, onClick: (String) -> Unit = {}) {
    with(ListComponents) {
        // Click and long click both send data.id, so the caller can't tell them apart.
        data.name.sizedText(
            {},
            modifier,
            icon = if (data.checked) DrawableIds.checkIcon else null,
            onClick = { onClick(data.id) },
            onLongClick = { onClick(data.id) }
        )
    }
    // The spacer is always full width, whatever modifier the caller passes.
    showSpacer(modifier = Modifier.fillMaxWidth())
}
