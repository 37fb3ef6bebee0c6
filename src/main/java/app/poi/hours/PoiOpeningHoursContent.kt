/*
 * Renders one special-day opening-hours row from a PoiSpecialDayOpeningHourData. The left half
 * shows the date range, with an optional name label under it. The right half lists each opening
 * time right-aligned. Both halves take equal width, so long text wraps inside its own half instead
 * of pushing the other.
 */
package app.poi.hours

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceTiny
import app.ui.components.TextComposables
import theme.switchTrackColor

@Composable
fun Content(
    data: PoiSpecialDayOpeningHourData,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1f on both columns splits the row evenly; Modifier.weight is usable here because
        // this lambda runs in RowScope.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextComposables.showButtonText(
                text = data.specialDayDateRange,
                modifier = Modifier.fillMaxWidth()
            )
            // When specialDayName is null, neither the spacer nor the label is emitted, so the
            // date range stands alone.
            data.specialDayName?.let { name ->
                FixedWidthSpacer(width = spaceTiny)
                TextComposables.showLabelText(
                    text = name,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.switchTrackColor()
                )
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each string gets its own line; an empty list leaves the right column blank while it
            // still takes half the width.
            data.specialDayOpeningTimes.forEach { openingTime ->
                TextComposables.showButtonText(
                    text = openingTime,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.End
                )
            }
        }
    }
}
