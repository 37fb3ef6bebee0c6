package app.deals3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.deals4.DealData
import app.ui.components.DealCarousel

@Composable
fun DealsList(
    data: HorizontalDealListData,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onSelectionToggle: (DealData, Boolean) -> Unit = { _, _ -> },
    onCardTap: (DealData) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // When data is disabled, card taps go to a no-op, but selection toggles and dismiss are still
    // forwarded. isRestricted is passed as showSelection.
    DealCarousel.renderDealRow(
        deals = data.deals,
        modifier = modifier,
        listState = listState,
        showSelection = data.isRestricted,
        onSelectionChange = onSelectionToggle,
        onCardClick = if (data.isEnabled) onCardTap else { _ -> },
        onDismiss = onDismiss
    )
}
