/*
 * Renders related deals as a carousel row, passing the list's deals and the caller's callbacks to
 * DealCarousel.renderDealRow.
 */
package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.deals4.DealData
import app.ui.components.DealCarousel

/**
 * Every callback defaults to a no-op, so callers can leave out any of them, and listState defaults
 * to a remembered state.
 */
@Composable
fun DealCard(
    data: RelatedDealListData,
    listState: LazyListState = rememberLazyListState(),
    onSelectionChanged: (DealData, Boolean) -> Unit = { _, _ -> },
    onItemClick: (DealData) -> Unit = {},
    onAction: () -> Unit = {}
) {
    DealCarousel.renderDealRow(
        deals = data.deals,
        modifier = Modifier.fillMaxWidth(),
        listState = listState,
        onSelectionChange = onSelectionChanged,
        onCardClick = onItemClick,
        onDismiss = onAction
    )
}
