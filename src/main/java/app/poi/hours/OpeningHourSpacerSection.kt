/*
 * Renders a PoiOpeningHourSpacerData row as a FixedHeightSpacer of its stored Dp size.
 */
package app.poi.hours

import androidx.compose.runtime.Composable
import app.core.ui.FixedHeightSpacer

@Composable
fun OpeningHourSpacer(
    data: PoiOpeningHourSpacerData
) = FixedHeightSpacer(data.size)
