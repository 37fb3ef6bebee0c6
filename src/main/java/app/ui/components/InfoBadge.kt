/*
 * Draws one row: two icons stacked and centred in a Box, then a title-and-subtitle column that
 * takes the free width, then an optional chevron. The title is a string resource id; the subtitle
 * is plain text.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceSmall

/**
 * InfoBadge — the badge icon on its circle, a title with a subtitle under it, and an optional chevron.
 */
object InfoBadge {

    @Composable
    fun renderBadge(
        circleIcon: Int,
        badgeIcon: Int,
        titleText: Int,
        modifier: Modifier = Modifier,
        subtitleText: String,
        showChevron: Boolean,
    ) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Box(contentAlignment = Alignment.Center) {
                IconContent(circleIcon)
                // Drawn second in the Box, so the badge lies on top of the circle.
                IconContent(badgeIcon)
            }
            FixedWidthSpacer(spaceSmall)
            // weight(1f) lets the texts fill the middle and pushes the chevron to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                TextComposables.showTitleResId(titleText)
                TextComposables.showLabelText(subtitleText)
            }
            if (showChevron) {
                IconContent(DrawableIds.chevronRight)
            }
        }
    }
}
