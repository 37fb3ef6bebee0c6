/*
 * Shows a teaser as a clickable card with 8.dp rounded corners. A full-size, cropped image from
 * the teaser's image URL fills the card and is scaled by the caller's pulse value. A LinkCard with
 * link text, link URI and subtitle is overlaid at the bottom start. Clicking the card passes this
 * teaser to onTeaserClick.
 */
package app.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import app.teaser.Teaser

object TeaserCard {
    @Composable
    fun showTeaser(
        teaser: Teaser,
        modifier: Modifier = Modifier,
        pulseScale: () -> Float = { 0f },
        onTeaserClick: (Teaser) -> Unit = {}
    ) {
        // The click lambda captures this teaser, so the callback always receives the teaser being
        // shown.
        ContentContainer.ContentWithModifier(
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            onClick = { onTeaserClick(teaser) }
        ) {
            // The Box fills the card so the image and the bottom-aligned LinkCard share the same
            // area, with the link card drawn over the image.
            Box(modifier = Modifier.fillMaxSize()) {
                val imageUrl = teaser.image.url
                // pulseScale is a lambda read inside the graphicsLayer block, so a changing pulse
                // updates the layer's scale without recomposing this function.
                ImageComposables.UrlImage(
                    imageUrl,
                    null,
                    Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // the eased pulse value enlarges the image by up to 20 %
                            val scale = FastOutSlowInEasing.transform(abs(pulseScale())) * 0.2f + 1f
                            // abs makes a negative pulse scale the same as a positive one; a pulse
                            // of 0 (the default) gives scale 1, and a pulse of 1 gives 1 + 0.2 =
                            // 1.2.
                            scaleX = scale
                            scaleY = scale
                        },
                    contentScale = ContentScale.Crop
                )

                // the text block is only shown when at least one of its texts has content
                if (!teaser.link?.textLink.isNullOrBlank() ||
                    !teaser.link?.uri.isNullOrBlank() ||
                    !teaser.subtitle.isNullOrBlank()
                ) {
                    // Null values become empty strings so LinkCard always receives three strings;
                    // the condition above ensures at least one of them is non-blank.
                    val linkText = teaser.link?.textLink ?: ""
                    val linkUrl = teaser.link?.uri ?: ""
                    val subline = teaser.subtitle ?: ""
                    LinkCard(
                        linkText,
                        linkUrl,
                        subline,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                    )
                }
            }
        }
    }
}
