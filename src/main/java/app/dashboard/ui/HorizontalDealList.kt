/*
 * Shows a dashboard deal list as a horizontal carousel and maps the carousel's callbacks back onto
 * the list's own entries. Selection changes and card clicks are matched by deal id against
 * data.deals. Dismissing the carousel reports the list's type. Each callback defaults to a no-op.
 */
package app.dashboard.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.deals4.DealWithResponseStatus
import app.ui.components.DealCarousel

@Composable
fun HorizontalDealList(
    data: HorizontalDealListData,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    listState: LazyListState = rememberLazyListState(),
    onDealSelectionChanged: (DealWithResponseStatus, Boolean) -> Unit = ::ignoreDealSelected,
    onDealClick: (DealWithResponseStatus) -> Unit = ::ignoreDealClick,
    onListTypeClick: (ListType) -> Unit = ::ignoreListTypeClick,
) {
    // The carousel reports plain deals; look up the matching list entry by id.
    DealCarousel.renderDealList(
        dealList = data.deals,
        modifier = modifier,
        listState = listState,
        contentPadding = contentPadding,
        onSelectionChange = { deal, selected ->
            data.deals.find { it.deal.id == deal.id }?.let {
                // If no entry has the deal's id, find returns null and the callback is skipped;
                // with duplicate ids only the first match is reported.
                onDealSelectionChanged(it, selected)
            }
        },
        onCardClick = { deal ->
            data.deals.find { it.deal.id == deal.id }?.let {
                onDealClick(it)
            }
        },
        onDismiss = {
            onListTypeClick(data.type)
        },
    )
}

/**
 * These empty defaults let callers leave out any callback they don't need.
 */
private fun ignoreDealSelected(
    deal: DealWithResponseStatus,
    selected: Boolean,
) {
}

private fun ignoreDealClick(deal: DealWithResponseStatus) {
}

private fun ignoreListTypeClick(type: ListType) {
}
