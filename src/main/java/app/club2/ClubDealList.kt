/*
 * Renders a club deal list item as one deal carousel row, passing the item's deals straight
 * through and forwarding toggle, card-click and dismiss events; each callback defaults to a no-op.
 */
package app.club2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.deals4.DealData
import app.ui.components.DealCarousel

@Composable
fun ClubDealListContent(
    data: ClubDealListData,
    modifier: Modifier = Modifier,
    onToggle: (DealData, Boolean) -> Unit = { _, _ -> },
    onClick: (DealData) -> Unit = { },
    onAction: () -> Unit = { },
) {
    // Selection is shown only when the list is not restricted, so a restricted list still shows
    // its deals but cannot be toggled.
    DealCarousel.renderDealRow(deals = data.deals,
        modifier = modifier,
        showSelection = !data.isRestricted,
        onSelectionChange = onToggle,
        onCardClick = onClick,
        onDismiss = onAction,
    )
}
