package poi

import androidx.compose.ui.unit.Dp

/**
 * contentType defaults to a constant shared by every spacer item.
 */
internal data class PoiAssortmentSpacerData(
    val size: Dp,
    val key: Any,
    val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "PoiAssortmentSpacer"
    }
}
