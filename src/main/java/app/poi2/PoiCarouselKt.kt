/*
 * Shows a place's images in a horizontal row that snaps to an item after a fling.
 * BoxWithConstraints supplies maxWidth, from which each item's width is worked out. The height
 * follows from the width at a fixed ratio. Both sizes are remembered, so they are recomputed only
 * when their inputs change. Each image is loaded from its URL and cropped to fill that box.
 */
package app.poi2

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.times
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.ui.components.ImageComposables

@Composable
fun PoiCarousel(data: PoiImagesData, modifier: Modifier = Modifier) =
    BoxWithConstraints(modifier = modifier) {
        // One state object is shared by the LazyRow and the snap fling behavior, so snapping
        // follows the row's real scroll position.
        val listState = rememberLazyListState()
        val m = spaceMedium
        val alignment = Arrangement.spacedBy(m)
        val contentPadding = remember { PaddingValues(spaceLarge) }
        val size = data.poiImages.size
        // A single image fills the row; otherwise the next image peeks in from the edge.
        val itemWidth = remember(maxWidth, m, size) {
            // For example, with maxWidth 400.dp, a padding of 24.dp and m of 12.dp, several images
            // give (400 - 24 - 12) / 1.08 ≈ 337dp each. The only left padding is read, in LTR;
            // because the padding is equal on all sides, doubling it covers both edges.
            if (size == 1)
                maxWidth - 2 * contentPadding.calculateLeftPadding(LayoutDirection.Ltr)
            else
                (maxWidth - contentPadding.calculateLeftPadding(LayoutDirection.Ltr) - m) / 1.08f
        }
        val itemHeight =
            remember(itemWidth) {
                // Dividing by 0.8333333 makes the height 1.2 times the width, so a 300dp item is
                // 360dp tall.
                itemWidth / 0.8333333f
            }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = contentPadding,
            horizontalArrangement = alignment,
            flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
        ) {
            items(data.poiImages) { imageInfo ->
                ImageComposables.UrlImage(
                    imageInfo.url,
                    null,
                    modifier = Modifier
                        .width(itemWidth)
                        .height(itemHeight)
                        .animateItem(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
