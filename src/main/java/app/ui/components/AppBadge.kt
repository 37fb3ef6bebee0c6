/*
 * Draws a badge row whose background is a drawable stretched to fill the whole row, with icon and
 * label inside. One flag, isSmallBadge, switches three things together: the padding, the icon size
 * and which text composable draws the label. The icon, color and label arguments are resource ids.
 * The colour is loaded as a drawable through painterResource, and the label is loaded as a string
 * through stringResource.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny

/**
 * AppBadge — an icon and a label on the badge's colour drawable; the small badge has a smaller icon
 * and less padding.
 */
object AppBadge {

    @Composable
    operator fun invoke(
        icon: Int,
        color: Int,
        label: Int,
        modifier: Modifier = Modifier,
        contentDescription: String?,
        isSmallBadge: Boolean,
    ) {
        // paint comes before padding, so the drawable covers the padded area as well. FillBounds
        // stretches it to the row's exact size instead of keeping its aspect ratio.
        Row(
            modifier = modifier
                .paint(painterResource(color), contentScale = ContentScale.FillBounds)
                .padding(
                    horizontal = if (isSmallBadge) spaceSmall else spaceMedium,
                    vertical = if (isSmallBadge) spaceTiny else spaceSmall,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A small badge gets a 16 dp icon with small horizontal and tiny vertical padding. A
            // large badge gets a 24 dp icon with medium and small padding.
            Icon(
                painter = painterResource(icon),
                contentDescription = contentDescription,
                modifier = Modifier.size(if (isSmallBadge) 16.dp else 24.dp),
            )
            // A tiny fixed gap separates the icon from the label in both sizes.
            FixedWidthSpacer(spaceTiny)
            if (isSmallBadge) {
                TextComposables.showLabelText(stringResource(label))
            } else {
                TextComposables.showText(stringResource(label))
            }
        }
    }
}
