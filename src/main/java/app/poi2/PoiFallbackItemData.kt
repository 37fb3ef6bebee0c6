/*
 * Wraps fallback content as a PoiListItem with its own default content type.
 */
package app.poi2

import app.ui.components.FallbackContent

data class PoiFallbackItemData(
    val fallbackItemData: FallbackContent.FallbackItemData,
    override val key: Any,
    override val contentType: Any? = "PoiSectionFallback",
) : PoiListItem
