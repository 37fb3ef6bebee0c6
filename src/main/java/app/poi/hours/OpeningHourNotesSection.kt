/*
 * Renders a PoiOpeningHourNotesData row as one Text. It resolves the row's string resource id and
 * styles it with the theme's switchTrackColor and detailStyle extensions.
 */
package app.poi.hours

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import theme.detailStyle
import theme.switchTrackColor

@Composable
fun OpeningHourNotes(
    data: PoiOpeningHourNotesData,
    modifier: Modifier = Modifier,
) = Text(
    text = stringResource(data.text),
    modifier = modifier,
    color = MaterialTheme.colorScheme.switchTrackColor(),
    style = MaterialTheme.typography.detailStyle()
)
