/*
 * List item holding the brands shown together as one logo grid, with one content type shared by
 * every instance.
 */
package poi

import app.poi2.PoiListItem

import app.brand.Brand

internal data class BrandLogoListData(
    val brands: List<Brand>,
    override val key: Any,
    override val contentType: Any? = Type,
) : PoiListItem {

    companion object {
        private const val Type = "BrandLogoListData"
    }
}
