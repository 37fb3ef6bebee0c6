/*
 * Carries an entry's images as one list item of content type PoiImages.
 */
package app.poi2

import app.poi3.PoiInfo

data class PoiImagesData(
    val poiImages: List<PoiInfo.Image>,
    override val key: Any,
    override val contentType: Any? = "PoiImages",
) : PoiListItem
