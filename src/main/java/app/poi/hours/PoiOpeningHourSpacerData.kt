/*
 * Spacer row holding the Dp height that OpeningHourSpacer renders.
 */
package app.poi.hours

import androidx.compose.ui.unit.Dp

data class PoiOpeningHourSpacerData(

    val size: Dp,

    override val key: Any,

    override val contentType: Any? = "PoiOpeningHourSpacer"

) : PoiListItem
