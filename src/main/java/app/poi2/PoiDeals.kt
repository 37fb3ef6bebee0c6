/*
 * Shows a POI's deals in a carousel with large padding on all sides. Each carousel callback looks
 * up the entry with the same deal id before forwarding, so callers receive that entry with its
 * response status.
 */
package app.poi2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.deals4.DealWithResponseStatus
import app.ui.components.DealCarousel

@Composable
fun PoiDeals(
    data: PoiDealsData,
    modifier: Modifier = Modifier,
    onDealSelectionChanged: (DealWithResponseStatus, Boolean) -> Unit = { _, _ ->},
    onDealClick: (DealWithResponseStatus) -> Unit = {},
    onAction: () -> Unit = {}
) {
    DealCarousel.renderDealList(
        data.dealsWithResponseStatus,
        modifier,
        contentPadding = PaddingValues(horizontal = spaceLarge, vertical = spaceLarge),
        onSelectionChange = { deal, selected ->
            data.dealsWithResponseStatus.firstOrNull { it.deal.id == deal.id }?.apply {
                // When no entry matches the id, the callback is skipped.
                onDealSelectionChanged(this, selected)
            }
        },
        onCardClick = { deal ->
            data.dealsWithResponseStatus.firstOrNull { it.deal.id == deal.id }?.apply {
                onDealClick(this)
            }
        },
        onDismiss = onAction
    )
}
