/*
 * Draws a clickable card showing an icon beside an annotated subtitle built from
 * data.liveOpeningHours, with an optional additional-info text below a spacer. The subtitle is
 * rebuilt on every recomposition using the theme's body2 style. The whole container reports clicks
 * to onClick, which does nothing by default.
 */
package app.dashboard.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.ui.components.ClubSpacer
import app.ui.components.ContentContainer
import app.ui.components.TextComposables
import Vf.buildSubtitle
import androidx.compose.foundation.shape.RoundedCornerShape
import theme.Typography

@Composable
fun OnlineShopCard(
    data: LiveOpeningHoursData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val subtitle = data.liveOpeningHours.buildSubtitle(
        Typography.body2Style(MaterialTheme.typography)
    )

    // The caller's modifier goes to the container rather than the inner column, and
    // RoundedCornerShape(2.dp) rounds its corners only slightly.
    ContentContainer.ContentWithModifier(
        modifier,
        shape = RoundedCornerShape(2.dp),
        onClick = onClick
    ) {
        // Padding is spaceLarge sideways and spaceXLarge vertically. spacedBy(spaceLarge) puts a
        // gap between every child, so the spacer and the info text each add a spaceLarge gap as
        // well.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spaceLarge, vertical = spaceXLarge),
            verticalArrangement = Arrangement.spacedBy(spaceLarge),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spaceSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription makes accessibility services treat the icon as
                // decorative, leaving the meaning to the subtitle beside it.
                Icon(
                    painter = painterResource(id = DrawableIds.onlineShopIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                TextComposables.showAnnotated(
                    annotatedString = subtitle,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
            val additionalInfo = data.liveOpeningHours.additionalInfo
            // When additionalInfo is null, neither the spacer nor the text is emitted, so the
            // column ends with the row.
            if (additionalInfo != null) {
                ClubSpacer.showSpacer(Modifier.fillMaxWidth())
                TextComposables.show(
                    text = additionalInfo,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}
