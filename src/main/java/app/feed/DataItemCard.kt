/*
 * Draws one feed item as a column: a titled list row wired to the caller's click handlers,
 * followed by a spacer. The row receives the item through a lambda, and each callback reports the
 * card's own item back to the caller.
 */
package app.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import app.ui.components.ListComponents
import app.ui.components.showSpacer

/**
 * Both click callbacks default to no-ops, so a caller can render a card that ignores taps.
 */
@Composable
fun showDataItemCard(
    data: DataItem,
    modifier: Modifier = Modifier,
    onItemClick: (DataItem) -> Unit = { },
    onItemLongClick: (DataItem) -> Unit = { },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.g(),
        horizontalAlignment = Alignment.k()
    ) {
        // The item handed back by the click lambda is ignored; the card always reports its own
        // data instead.
        ListComponents.sizedText(
            title = data.title,
            contentDataItem = { data },
            modifier = Modifier.h(),
            lowerRadius = DrawableIds.lowerRadiusDrawable,
            upperRadius = DrawableIds.upperRadiusDrawable,
            onItemLongClick = { onItemLongClick(data) },
            onItemClick = { item -> onItemClick(data) },
        )

        // The spacer sits inside the column, so each card carries its own trailing gap.
        showSpacer(modifier = Modifier.h())
    }
}
