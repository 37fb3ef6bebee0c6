/*
 * Renders one information card as a full-width column with two rows: the title with a detail text
 * beside it, then a caption with an optional 40dp square image. The title, the caption and the
 * image each pass a shared-content key to applySharedBounds, together with the transition and
 * visibility scopes read from composition locals. The keys themselves come from the
 * sharedTransitionScope given to the constructor. Every key ends with "-" and the subtitle, which
 * is not otherwise displayed. The highlighted flag changes only the title's colour and weight.
 */
package app.ui.components

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.support.applySharedBounds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.core.ui.spaceXLarge
import app.navigation.locals.NullableStateLocals
import app.navigation.locals.SharedTransitionLocals
import theme.AppColors
import theme.Typography

@OptIn(ExperimentalSharedTransitionApi::class)
class InfoItemContent(
    private val sharedTransitionScope: SharedTransitionScope,
    private val title: String,
    private val subtitle: String,
    private val highlighted: Boolean,
    private val detail: String,
    private val caption: String,
    private val imageUrl: String?
) {

    /**
     * The Content-function of the [InfoItemContent].
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spaceLarge, vertical = spaceXLarge),
            verticalArrangement = Arrangement.spacedBy(spaceTiny),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spaceSmall),
                verticalAlignment = Alignment.Top
            ) {
                // The title is kept to one line and takes the remaining width through weight 1f.
                // With highlighted true it uses the switch track colour in bold; otherwise it uses
                // the inherited content colour at normal weight.
                TextComposables.showOverlineText(
                    text = title,
                    modifier = Modifier
                        .applySharedBounds(
                            sharedTransitionScope = SharedTransitionLocals.localSharedTransitionScope.current,
                            animatedVisibilityScope = NullableStateLocals.localNullableState.current,
                            state = sharedTransitionScope.rememberSharedContentState(title + "-" + subtitle)
                        )
                        .weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = if (highlighted) AppColors.switchTrackColor(MaterialTheme.colorScheme) else LocalContentColor.current,
                    style = Typography.titleStyle(MaterialTheme.typography).copy(
                        fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal
                    )
                )
                // The detail has no weight, so the Row measures it before the title, and a long
                // detail narrows the title rather than being squeezed itself.
                TextComposables.showText(
                    text = detail,
                    color = AppColors.switchTrackColor(MaterialTheme.colorScheme)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spaceSmall),
                verticalAlignment = Alignment.Top
            ) {
                // The caption key follows the same pattern: caption "Due soon" with subtitle "42"
                // gives "Due soon-42". This stays distinct from the title key unless the caption
                // and the title are equal, in which case both texts share one key. The caption
                // shows at most two lines and ends with an ellipsis when cut.
                TextComposables.showText(
                    text = caption,
                    modifier = Modifier
                        .applySharedBounds(
                            sharedTransitionScope = SharedTransitionLocals.localSharedTransitionScope.current,
                            animatedVisibilityScope = NullableStateLocals.localNullableState.current,
                            state = sharedTransitionScope.rememberSharedContentState(caption + "-" + subtitle)
                        )
                        .weight(1f),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    color = AppColors.switchTrackColor(MaterialTheme.colorScheme)
                )
                // imageUrl is a private val of this class, so the null check smart-casts it to
                // String for the call below. Without a URL the caption gets the whole row.
                if (imageUrl != null) {
                    // Width 40dp followed by aspectRatio 1f gives a 40 by 40dp box.
                    // ContentScale.Crop fills that box without distortion by cutting off the
                    // overflow, and the graphics layer then rounds the corners.
                    ImageComposables.UrlImage(
                        url = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .applySharedBounds(
                                sharedTransitionScope = SharedTransitionLocals.localSharedTransitionScope.current,
                                animatedVisibilityScope = NullableStateLocals.localNullableState.current,
                                state = sharedTransitionScope.rememberSharedContentState(imageUrl + "-" + subtitle)
                            )
                            .width(40.dp)
                            .aspectRatio(1f)
                            .graphicsLayer { clipRounded(this) },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }

    /**
     * Clips the image to a rounded shape.
     */
    private fun clipRounded(graphicsLayer: GraphicsLayerScope) {
        // Sets an 8dp rounded shape on the layer; on the 40dp image that rounds each corner by a
        // fifth of its side.
        graphicsLayer.shape = RoundedCornerShape(8.dp)
        // The shape alone only outlines the layer; clip must be true for the drawn image to be cut
        // to the rounded corners.
        graphicsLayer.clip = true
    }
}
