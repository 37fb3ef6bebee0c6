package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.support.ShowDeal
import app.deals4.DealResponse
import app.deals4.DealWithResponseStatus
import app.ui.components.renderDealCard

@Composable
fun DealCard(
    data: DealData,
    modifier: Modifier = Modifier,
    onIgnoreToggle: (DealWithResponseStatus, Boolean) -> Unit = { _, _ -> },
    onItemClick: (DealWithResponseStatus) -> Unit = {}
) {
    val deal = data.dealWithResponseStatus.deal
    // Runs on every recomposition, like any call in a composable body.
    deal.ShowDeal()
    // True only for the Restricted code; every other status renders unrestricted.
    val restricted =
        data.dealWithResponseStatus.status.code == DealResponse.DealStatus.StatusCode.Restricted

    // The card's own deal argument is ignored; callers get the wrapping DealWithResponseStatus.
    // Rebuilt only when the callback or data changes.
    val onIgnoreToggleHandler = remember(onIgnoreToggle, data) {
        return@remember { _: app.deals4.DealData, isChecked: Boolean ->
            onIgnoreToggle(
                data.dealWithResponseStatus,
                isChecked
            )
        }
    }

    val onItemClickHandler = remember(onItemClick, data) {
        return@remember { _: app.deals4.DealData ->
            onItemClick(
                data.dealWithResponseStatus
            )
        }
    }

    deal.renderDealCard(
        modifier = modifier,
        restricted = restricted,
        onIgnoreToggle = onIgnoreToggleHandler,
        onItemClick = onItemClickHandler
    )
}
