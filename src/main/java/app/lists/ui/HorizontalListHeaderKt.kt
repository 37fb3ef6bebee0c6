package app.lists.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables

@Composable
fun render(data: HorizontalListHeaderData, modifier: Modifier = Modifier) {
    // with brings TextComposables' showTitleResId extension into scope for the resource id.
    with(TextComposables) {
        data.titleResId.showTitleResId(modifier = modifier)
    }
}
