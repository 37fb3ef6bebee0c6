/*
 * Draws a horizontal deal row by passing the item's deals and callbacks to the shared carousel.
 * Scroll state is remembered by default, or can be hoisted by the caller.
 */
package home.feed.items

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.deals4.DealData
import app.ui.components.DealCarousel

@Composable
fun HorizontalDealList(
    data: HorizontalDealListData,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    state: LazyListState = rememberLazyListState(),
    onDealToggle: (DealData, Boolean) -> Unit = { _, _ -> },
    onDealClick: (DealData) -> Unit = {},
    onAction: () -> Unit = {}
) {
    // Selection is shown only for restricted lists. The toggle callback receives the deal and its
    // new selected state.
    DealCarousel.renderDealRow(
        deals = data.deals,
        modifier = modifier,
        listState = state,
        contentPadding = contentPadding,
        showSelection = data.isRestricted,
        onSelectionChange = onDealToggle,
        onCardClick = onDealClick,
        onDismiss = onAction
    )
}
