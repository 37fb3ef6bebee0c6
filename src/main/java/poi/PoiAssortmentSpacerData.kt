/*
 * List item describing a spacer by its size, with one content type shared by all spacer items.
 */
package poi

import app.poi2.PoiListItem

import androidx.compose.ui.unit.Dp

internal data class PoiAssortmentSpacerData(
    val size: Dp,
    override val key: Any,
    override val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "PoiAssortmentSpacer"
    }
}
