/*
 * Shows a horizontally scrolling, snapping row of POI cards, all of one size, sized so that
 * maxItems cards plus a third of the next fit the available width. The card height comes from
 * rememberMeasuredBox, given the placeholder card content and the computed width. The list is cut
 * to visibleCount entries, and when more POIs exist a trailing action card of the same size is
 * added that calls onActionClick. Overscroll effects are turned off for the row.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.compose.modifier.hiddenWhen
import app.compose.support.trackPoi
import app.compose.support.rememberMeasuredBox
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.withTestTag
import app.testtags.TestTags
import app.poi3.Poi

object PoiCarousel {
    /**
     * The default flingBehavior is built from whichever lazyListState is passed, so snapping
     * follows the caller's scroll state.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Content(
        pois: List<Poi>,
        modifier: Modifier = Modifier,
        lazyListState: LazyListState = rememberLazyListState(),
        flingBehavior: FlingBehavior = rememberSnapFlingBehavior(lazyListState),
        contentPadding: PaddingValues = PaddingValues(horizontal = spaceLarge),
        itemSpacing: Dp = spaceSmall,
        maxItems: Int = 1,
        visibleCount: Int = 20,
        enabled: Boolean = true,
        visible: Boolean = true,
        title: String = "",
        onPoiClick: (Poi) -> Unit = { poi -> },
        onActionClick: () -> Unit = { },
        onPoiDetail: (Poi) -> Unit = { poi -> },
        onTitleClick: (Poi) -> Unit = { poi -> },
        onSubtitleClick: (Poi) -> Unit = { poi -> }
    ) {
        // Remembering the movableContentOf keeps one placeholder composition across recompositions
        // instead of creating a new lambda each time.
        val cardContent = remember { movableContentOf { BoxContent() } }
        BoxWithConstraints(modifier = modifier) {
            // Fits maxItems cards and a third of the next one into the row.
            val cardWidth = remember(maxWidth, contentPadding, itemSpacing, maxItems) {
                // Start padding is always read as left-to-right, and the end padding is never
                // subtracted, so only the leading inset reduces the width.
                val startPadding = contentPadding.calculateStartPadding(LayoutDirection.Ltr)
                val padding = maxWidth - startPadding
                // Example: maxWidth 360dp, start padding 16dp, spacing 8dp, maxItems 1 gives (344
                // − 8) / 1.33 ≈ 252.6dp per card.
                val count = maxItems.toFloat()
                (padding - itemSpacing * count) / (count + 0.33f)
            }

            val cardHeight by rememberMeasuredBox(cardWidth) {
                cardContent()
            }

            // take returns the whole list when visibleCount exceeds its size and throws for a
            // negative visibleCount.
            val shownPois = remember(pois, visibleCount) { pois.take(visibleCount) }

            // Providing null here removes the overscroll effect inside the row.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = lazyListState,
                    contentPadding = contentPadding,
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                    flingBehavior = flingBehavior
                ) {
                    // POI ids must be unique within shownPois, because a lazy list rejects
                    // duplicate keys.
                    itemsIndexed(
                        items = shownPois,
                        key = { index, item -> poiKey(index, item) },
                        contentType = { _, _ -> "OcmPoiCard" }
                    ) { _, poi ->
                        trackPoi(poi)
                        PoiCards.PoiCard(
                            poi,
                            Modifier
                                .width(cardWidth)
                                .height(cardHeight)
                                .animateItem(),
                            poi.images,
                            enabled,
                            visible,
                            onPoiClick,
                            onTitleClick,
                            onPoiDetail,
                            onSubtitleClick
                        )
                    }

                    // This compares the full list, not shownPois, so the action card appears only
                    // when some POIs were cut off.
                    if (pois.size > visibleCount) {
                        item {
                            ActionButton2.Button(
                                Modifier
                                    .width(cardWidth)
                                    .height(cardHeight)
                                    .hiddenWhen(pois.isEmpty())
                                    .animateItem()
                                    .withTestTag(TestTags.sectionShowAllCardTag(title)),
                                0.8333333f,
                                false,
                                onActionClick
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun BoxContent() {
        // This card is only the content measured to set the shared card height.
        PoiCards.PlaceholderCard()
    }

    /**
     * The index is ignored, so a POI keeps its key when it moves, which lets animateItem animate
     * reordering.
     */
    private fun poiKey(index: Int, item: Poi): Any {
        return item.id
    }
}
