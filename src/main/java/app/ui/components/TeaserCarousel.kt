/*
 * Lays out teaser cards in a horizontal row that snaps to each card. Card width comes from the
 * measured width, so about maxItems cards fit on screen with a little of the next card showing.
 * Card height comes from the width times the aspect ratio. At most maxVisible teasers become
 * cards. A show-all tile of the same size is added at the end only when there are more teasers
 * than that. All taps are passed to the callbacks.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.compose.modifier.hiddenWhen
import app.compose.support.ShowTeaser
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.withTestTag
import app.teaser.Teaser

/**
 * Horizontal, snapping carousel of teaser cards with an optional show-all item at the end.
 */
object TeaserCarousel {

    /** Renders the teasers in a LazyRow and appends a show-all item when there are more teasers than [maxVisible]. */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun carousel(
        teasers: List<Teaser>,
        modifier: Modifier = Modifier,
        state: LazyListState = rememberLazyListState(),
        flingBehavior: FlingBehavior = rememberSnapFlingBehavior(state),
        contentPadding: PaddingValues = PaddingValues(horizontal = spaceMedium),
        itemSpacing: Dp = spaceSmall,
        itemAspectRatio: Float = 1.2f,
        maxItems: Int = 1,
        maxVisible: Int = 20,
        testTag: String = "",
        onTeaserClick: (Teaser) -> Unit = {},
        onShowAll: () -> Unit = {}
    ) {
        // BoxWithConstraints exposes maxWidth, so the card size can be worked out from the space
        // actually given.
        BoxWithConstraints(
            modifier = modifier
        ) {
            // For example, take maxWidth 360dp, a 16dp start padding, 8dp spacing and maxItems 1.
            // That gives (344 - 8) / 1.15, about 292dp per card.
            val itemWidth = remember(maxWidth, contentPadding, itemSpacing, maxItems) {
                // Only the start padding is subtracted, so the end padding scrolls into view
                // instead of shrinking the cards.
                val availableWidth = maxWidth - contentPadding.calculateStartPadding(LayoutDirection.Ltr)
                // The extra 0.15 leaves a peek of the next card visible.
                (availableWidth - itemSpacing * maxItems) / (maxItems + 0.15f)
            }
            // Height follows the width. With the 292dp example and a ratio of 1.2, each card is
            // about 350dp tall.
            val itemHeight = remember(itemAspectRatio, itemWidth) {
                itemWidth * itemAspectRatio
            }

            // take keeps at most maxVisible teasers, in their original order. A negative
            // maxVisible makes take throw IllegalArgumentException.
            val displayItems = remember(teasers, maxVisible) {
                teasers.take(maxVisible)
            }

            // A null overscroll configuration removes the overscroll effect when the row is pulled
            // past either end.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = state,
                    contentPadding = contentPadding,
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                    flingBehavior = flingBehavior
                ) {
                    // Keys must be unique within the row, so every teaser must produce a distinct
                    // toString. All cards share one content type, so their compositions can be
                    // reused for one another.
                    itemsIndexed(
                        items = displayItems,
                        key = { _, item -> item.toString() },
                        contentType = { _, _ -> "OcmTeaserCard" }
                    ) { _, teaser ->
                        ShowTeaser(teaser)
                        // Every card gets the same computed size, and animateItem animates its
                        // placement when the list changes.
                        TeaserCard.showTeaser(
                            teaser = teaser,
                            modifier = Modifier.width(itemWidth).height(itemHeight).animateItem(),
                            onTeaserClick = onTeaserClick
                        )
                    }
                    // This compares the full list, not displayItems. With maxVisible 20, 25
                    // teasers give 20 cards plus this tile, while exactly 20 teasers give no tile.
                    if (teasers.size > maxVisible) {
                        item {
                            // The show-all tile uses the card size and aspect ratio, so it lines
                            // up with the cards. Its test tag is the one the caller passes in.
                            ActionButton2.Button(
                                Modifier.width(itemWidth).height(itemHeight)
                                    .hiddenWhen(teasers.isEmpty())
                                    .animateItem()
                                    .withTestTag(testTag),
                                itemAspectRatio,
                                false,
                                onShowAll
                            )
                        }
                    }
                }
            }
        }
    }
}
