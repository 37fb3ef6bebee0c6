package poi

import brands.Brand

/**
 * contentType defaults to a constant shared by every brand logo list item.
 */
internal data class BrandLogoListData(
    val brands: List<Brand>,
    val key: Any,
    val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "BrandLogoListData"
    }
}
