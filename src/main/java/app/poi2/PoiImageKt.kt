/*
 * Shows a POI's live opening hours as a subtitle, built by buildSubtitle with the theme's body1
 * style and drawn in the onBackground colour.
 */
package app.poi2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.poi.format.buildSubtitle
import app.ui.components.TextComposables
import androidx.compose.material3.MaterialTheme
import theme.Typography

@Composable
fun PoiImage(
    data: PoiPoiLiveOpeningHoursData,
    modifier: Modifier = Modifier,
) {
    // Text is capped at three lines, and anything longer is cut with an ellipsis.
    TextComposables.showButtonAnnotated(
        text = buildSubtitle(data.liveOpeningHours, Typography.body1Style(MaterialTheme.typography)),
        modifier = modifier,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
        color = MaterialTheme.colorScheme.onBackground,
    )
}
