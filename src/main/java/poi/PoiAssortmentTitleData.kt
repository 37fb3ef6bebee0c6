package poi

import androidx.annotation.StringRes

/**
 * contentType defaults to a constant shared by every assortment title item.
 */
internal data class PoiAssortmentTitleData(
    @StringRes val textRes: Int,
    val key: Any,
    val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "PoiAssortmentTitle"
    }
}
