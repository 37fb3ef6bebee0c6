/*
 * Draws images inside coloured card containers whose height is capped by the width the parent
 * offers. The overlay card and the thumbnail measure that width with BoxWithConstraints. They then
 * pass a height-capped modifier to the private image card, which loads the data string through a
 * Coil ImageRequest and shows either the loaded painter or a placeholder. The captioned variant
 * draws a local drawable resource in the same kind of container, with no loading step. Every image
 * is padded by inset horizontally and offset vertically.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.core.ui.spaceXLarge
import app.core.ui.spaceXXLarge
import coil.request.ImageRequest
import theme.cardBackground

object ImageCards {
    /**
     * The default colour can read the theme because default arguments are evaluated in the
     * caller's composable context. When text is given, it is laid out below the card rather than
     * inside it.
     */
    @androidx.compose.runtime.Composable
    fun showOverlayCard(
        data: String,
        modifier: Modifier = Modifier,
        text: kotlin.String? = null,
        color: Color = MaterialTheme.colorScheme.cardBackground,
        offset: Dp = spaceTiny,
        inset: Dp = spaceXXLarge,
    ) {
        // maxWidth is the width this box is allowed to take. For a 360dp slot, 360 / 2 gives
        // 180dp, so the card is at most 180dp plus the offset tall.
        BoxWithConstraints(modifier) {
            // Card height is capped at half the available width plus the offset.
            val maxCardHeight = maxWidth / 2 + offset
            Column(Modifier.fillMaxWidth()) {
                showImageCard(
                    data,
                    color,
                    offset,
                    inset,
                    Modifier.fillMaxWidth().heightIn(max = maxCardHeight),
                )
                if (text != null) {
                    FixedWidthSpacer(spaceXLarge)
                    // IntrinsicSize.Max sizes the text to its widest unwrapped line, still bounded
                    // by the parent's width.
                    TextComposables.BodyText(text, Modifier.width(IntrinsicSize.Max))
                }
            }
        }
    }

    @androidx.compose.runtime.Composable
    private fun showImageCard(
        data: String,
        color: Color,
        offset: Dp,
        inset: Dp,
        modifier: Modifier = Modifier,
        text: kotlin.String? = null,
    ) {
        // The context is read here, in composable scope, and captured by the request lambda,
        // because CompositionLocal values cannot be read inside a plain lambda.
        val context = LocalContext.current
        ContentContainer.ContentSimple(modifier, containerColor = color) {
            // The success and error branches use the same fill and padding, so a failed load keeps
            // the same layout as a loaded image.
            ImageComposables.RequestImage(
                { ImageRequest.Builder(context).data(data).build() },
                text,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                success = { painter ->
                    Image(painter, text, Modifier.fillMaxSize().padding(inset, offset))
                },
                error = {
                    // Placeholder icon shown when the image fails to load.
                    ProgressRing.Composable(
                        DrawableIds.ImagePlaceholder,
                        Modifier.fillMaxSize().padding(inset, offset),
                        MaterialTheme.colorScheme.cardBackground,
                        Color(0xFF4A4A49),
                        1.0f,
                    )
                },
            )
        }
    }

    @androidx.compose.runtime.Composable
    fun showThumbnail(
        data: String,
        modifier: Modifier = Modifier,
        color: Color = MaterialTheme.colorScheme.cardBackground,
        offset: Dp = spaceMedium,
        inset: Dp = spaceSmall,
    ) {
        BoxWithConstraints(modifier) {
            // Card height is capped at a third of the available width plus the offset.
            val maxCardHeight = maxWidth / 3 + offset
            // This card has no text parameter, so it never shows a caption, and it uses the
            // tighter one-third height cap.
            showImageCard(
                data,
                color,
                offset,
                inset,
                Modifier.fillMaxWidth().heightIn(max = maxCardHeight),
            )
        }
    }

    @androidx.compose.runtime.Composable
    fun showCaptioned(
        resId: Int,
        modifier: Modifier = Modifier,
        text: kotlin.String? = null,
        color: Color = MaterialTheme.colorScheme.cardBackground,
        offset: Dp = spaceMedium,
        inset: Dp = spaceSmall,
    ) {
        BoxWithConstraints(modifier) {
            // Card height is capped at a third of the available width plus the offset.
            val maxCardHeight = maxWidth / 3 + offset
            ContentContainer.ContentSimple(
                Modifier.fillMaxWidth().heightIn(max = maxCardHeight),
                containerColor = color,
            ) {
                // painterResource loads a bundled drawable synchronously, so there is no error
                // branch here, and text serves only as the content description.
                Image(
                    painterResource(resId),
                    text,
                    Modifier.fillMaxSize().padding(inset, offset),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
