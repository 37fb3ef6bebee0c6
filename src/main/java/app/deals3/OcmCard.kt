/*
 * Draws a tappable card row with a fixed icon and headline message inside a simple content
 * container. The caller supplies the click action and whether taps are accepted, while the icon
 * and text never change.
 */
package app.deals3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.ui.components.ContentContainer
import app.ui.components.TextComposables
import app.strings.Strings

@Composable
fun OcmCard(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    ContentContainer.ContentSimple(modifier = modifier) {
        // The clickable modifier comes before padding, so the whole padded row responds to taps.
        // With enabled set to false, the row ignores clicks.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = spaceLarge, vertical = spaceXLarge),
            horizontalArrangement = Arrangement.spacedBy(spaceLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description marks the icon as decorative, leaving the headline text
            // as the card's spoken content.
            Icon(painter = painterResource(DrawableIds.ocmCardIcon), contentDescription = null)
            TextComposables.showHeadlineText(text = stringResource(Strings.ocmCardMessage))
        }
    }
}
