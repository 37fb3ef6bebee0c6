/*
 * Shows deals as a horizontally scrolling, snapping row of equally sized cards. Both public entry
 * points hand their arguments to the private renderCarousel and differ only in how each card's
 * selected flag is chosen. renderCarousel derives the card width from the available width,
 * measures the card height from shared content, and shows at most maxDeals cards. When more deals
 * exist than that, it appends one extra card that calls onDismiss.
 */
package app.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.compose.support.ShowDeal
import app.compose.support.rememberMeasuredBox
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.deals4.DealData
import app.deals4.DealWithResponseStatus
import app.deals4.DealResponse.DealStatus.StatusCode

@OptIn(ExperimentalFoundationApi::class)
object DealCarousel
{

    // Fallback padding and spacing used by all three functions, so every carousel gets the same
    // layout unless a caller overrides them.
    object Defaults {
        val contentPadding = PaddingValues(horizontal = spaceLarge)
        val cardSpacing = spaceMedium
    }

    @Composable
    fun renderDealList(
        dealList: List<DealWithResponseStatus>,
        modifier: Modifier = Modifier,
        listState: LazyListState = rememberLazyListState(),
        flingBehavior: FlingBehavior = rememberSnapFlingBehavior(listState),
        contentPadding: PaddingValues = Defaults.contentPadding,
        cardSpacing: Dp = Defaults.cardSpacing,
        visibleCount: Int = 2,
        maxDeals: Int = 20,
        onSelectionChange: (DealData, Boolean) -> Unit = { _, _ -> },
        onCardClick: (DealData) -> Unit = {},
        onDismiss: () -> Unit = {}
    ) {
        // The index passed to isSelected refers to the capped list inside renderCarousel. That
        // list is a prefix of this mapped list, so index i always matches dealList[i]. A card
        // counts as selected exactly when its response status code is Restricted.
        renderCarousel(
            deals = dealList.map { it.deal }.toList(),
            modifier = modifier,
            listState = listState,
            flingBehavior = flingBehavior,
            contentPadding = contentPadding,
            cardSpacing = cardSpacing,
            visibleCount = visibleCount,
            maxDeals = maxDeals,
            isSelected = { i -> dealList[i].status.code == StatusCode.Restricted },
            onSelectionChange = onSelectionChange,
            onCardClick = onCardClick,
            onDismiss = onDismiss
        )
    }

    @Composable
    private fun renderCarousel(
        deals: List<DealData>,
        modifier: Modifier = Modifier,
        listState: LazyListState = rememberLazyListState(),
        flingBehavior: FlingBehavior = rememberSnapFlingBehavior(listState),
        contentPadding: PaddingValues = Defaults.contentPadding,
        cardSpacing: Dp = Defaults.cardSpacing,
        visibleCount: Int = 2,
        maxDeals: Int = 20,
        isSelected: (Int) -> Boolean = { false },
        onSelectionChange: (DealData, Boolean) -> Unit = { _, _ -> },
        onCardClick: (DealData) -> Unit = {},
        onDismiss: () -> Unit = {}
    ) {
        // The lambda is remembered once, so rememberMeasuredBox gets the same content object on
        // every recomposition. The card height is whatever a single-space Text measures at the
        // card width.
        val measuredContent = remember {
            movableContentOf {
                Text(" ")
            }
        }
        BoxWithConstraints(modifier = modifier) {
            // Card width that fits visibleCount cards plus a third of the next one
            val cardWidth = remember(maxWidth, contentPadding, cardSpacing, visibleCount) {
                val startPadding = contentPadding.calculateStartPadding(LayoutDirection.Ltr)
                val available = maxWidth - startPadding
                val count = visibleCount.toFloat()
                (available - cardSpacing * count) / (count + 0.33f)
            }

            // Card height measured from the shared content at the computed card width
            val cardHeight by rememberMeasuredBox(cardWidth) {
                measuredContent()
            }

            // Precompute visible slice
            val visibleDeals = remember(deals, maxDeals) { deals.take(maxDeals) }
            // Providing null turns off the overscroll effect for this row only.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                    contentPadding = contentPadding,
                    horizontalArrangement = Arrangement.spacedBy(cardSpacing),
                    flingBehavior = flingBehavior
                ) {

                    // Keys come from deal.id, so items keep their state and animateItem can
                    // animate moves when the list changes. Two deals with the same id would break
                    // the uniqueness that LazyRow requires of keys. Every card shares one
                    // contentType, so their compositions can be reused for one another.
                    itemsIndexed(
                        visibleDeals,
                        key = { _, deal -> deal.id },
                        contentType = { _, _ -> "OcmDealCard" }
                    ) { index, deal ->
                        ShowDeal(deal)
                        // Every card gets the same measured width and height. Its memorised flag
                        // comes from isSelected for this index, and saving or clicking is
                        // forwarded to the caller's callbacks.
                        renderDealCard(
                            deal = deal,
                            modifier = Modifier
                                .width(cardWidth)
                                .height(cardHeight)
                                .animateItem(),
                            memorised = isSelected(index),
                            onSave = onSelectionChange,
                            onDealClick = onCardClick
                        )
                    }

                    // The extra card appears only when deals are actually cut off. With maxDeals
                    // 20, 25 deals show 20 cards plus this one, while exactly 20 deals show none.
                    // It takes the card size so it lines up with the row.
                    if (deals.size > maxDeals) {
                        item(key = "ShowAllCard", contentType = "ShowAllCard") {
                            ActionButton2.Button(
                                modifier = Modifier
                                    .width(cardWidth)
                                    .height(cardHeight)
                                    .animateItem(),
                                onClick = onDismiss
                            )
                        }
                    }
                }
            }
        }
    }

    // Takes plain deals and applies one showSelection value to every card, whatever its index.
    @Composable
    fun renderDealRow(
        deals: List<DealData>,
        modifier: Modifier = Modifier,
        listState: LazyListState = rememberLazyListState(),
        flingBehavior: FlingBehavior = rememberSnapFlingBehavior(listState),
        contentPadding: PaddingValues = Defaults.contentPadding,
        cardSpacing: Dp = Defaults.cardSpacing,
        visibleCount: Int = 2,
        maxDeals: Int = 20,
        showSelection: Boolean = false,
        onSelectionChange: (DealData, Boolean) -> Unit = { _, _ -> },
        onCardClick: (DealData) -> Unit = {},
        onDismiss: () -> Unit = {}
    ) {
        renderCarousel(
            deals = deals,
            modifier = modifier,
            listState = listState,
            flingBehavior = flingBehavior,
            contentPadding = contentPadding,
            cardSpacing = cardSpacing,
            visibleCount = visibleCount,
            maxDeals = maxDeals,
            isSelected = { showSelection },
            onSelectionChange = onSelectionChange,
            onCardClick = onCardClick,
            onDismiss = onDismiss
        )
    }
}
