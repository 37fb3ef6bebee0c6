/*
 * List item for a gap of the given Dp size between POI list entries.
 */
package app.poi2

import androidx.compose.ui.unit.Dp

data class PoiSpacerData(
    val size: Dp,
    override val key: Any,
    override val contentType: Any? = "PoiSpacer",
) : PoiListItem
