package app.poi2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.poi.format.buildSubtitle
import app.ui.components.TextComposables
import app.ui.theme.body1
import y0.e0_2

@Composable
fun PoiImage(
    data: PoiLiveOpeningHoursData,
    modifier: Modifier = Modifier,
) {
    // The subtitle comes from the live opening hours, is capped at three lines and ends in an
    // ellipsis.
    TextComposables.showButtonAnnotated(
        text = buildSubtitle(data.liveOpeningHours, e0_2.c.body1),
        modifier = modifier,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
        color = e0_2.a.B,
    )
}
