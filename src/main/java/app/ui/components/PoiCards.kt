package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.VerticalSpacer
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.compose.support.collectCount
import app.poi3.Poi

/**
 * POIカードの中身（OcmCard のコンテンツ）。
 */
internal class OcmCardContent(
    private val poi: Poi,
    private val size: PoiCards.CardSize,
    private val label: String,
    private val onItemClick: (Poi) -> Unit,
    private val content: @Composable RowScope.() -> Unit
) {

    /**
     * Stacks the image, title, resource count and the caller's row. The gap below the row comes
     * from size.bottomSpacing.
     */
    @Composable
    fun drawContent(columnScope: ColumnScope) {
        // Main container
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Collected once per card and passed to ResourceText, so a new count recomposes this
            // card.
            val count by collectCount(poi.countFlow)

            // Image area (width:height = 5:6)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(5f / 6f)
            ) {
                // Drawn before the like button so that the button, a later child of the same Box,
                // sits on top of the image.
                PoiCards.PoiImage(poi, Modifier.fillMaxSize())

                // Like button for likeable types
                if (poi.type.isLikeable) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(spaceMedium)
                    ) {
                        LikeButtons.LikeButton(poi.isLiked, onClick = { onItemClick(poi) })
                    }
                }
            }

            VerticalSpacer(spaceMedium)

            // POI Title
            PoiCards.PoiTitle(
                poi.name,
                poi.type,
                poi.id,
                Modifier.fillMaxWidth().padding(horizontal = spaceMedium),
                size.maxLines
            )

            VerticalSpacer(spaceSmall)

            // Only Medium cards get this spacer. Its weight takes the leftover height, pushing the
            // resource text and action row to the bottom. Other sizes stack directly under the
            // title.
            if (size == PoiCards.CardSize.Medium) {
                Spacer(modifier = Modifier.weight(1f))
            }

            // Resource text
            val titleModifier = Modifier.fillMaxWidth().padding(horizontal = spaceMedium)
            PoiCards.ResourceText(label, count, titleModifier)

            VerticalSpacer(spaceMedium)

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = spaceMedium),
                horizontalArrangement = Arrangement.spacedBy(spaceMedium)
            ) {
                // Caller items get a spaceMedium gap between them.
                content()
            }

            VerticalSpacer(size.bottomSpacing)
        }
    }
}
