/*
 * Builds a header for a point of interest in a column. It stacks the photo with bottom padding,
 * then a row with an icon and the name, then an optional subline. The name and the subline are
 * each clipped to one line with an ellipsis.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.core.ui.FixedHeightSpacer
import app.core.ui.FixedWidthSpacer
import app.core.ui.R
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.poi3.Poi

@Composable
private fun ColumnScope.PoiHeader(poi: Poi) {
    renderPoiPhotoStatic(
        poi = poi,
        modifier =
        Modifier.padding(bottom = spaceSmall),
        style = PoiPhoto.Style.OnBackground
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_poi_header),
            contentDescription = ""
        )
        FixedWidthSpacer(spaceTiny)
        // weight(1f) gives the name the width left after the icon and spacer, so a long name is
        // ellipsized instead of widening the row.
        TextComposables.showOverlineText(
            poi.name,
            Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
    FixedHeightSpacer(spaceTiny)
    // This is skipped when subline is null, but the tiny spacer above is still placed.
    poi.subline?.let {
        TextComposables.showLabelText(
            it,
            Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
