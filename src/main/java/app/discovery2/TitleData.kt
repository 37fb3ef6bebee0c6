/*
 * Section header row whose key defaults to the title string resource id, with an optional search
 * filter.
 */
package app.discovery2

import app.search4.PoiSearchFilters

data class TitleData(
    val title: Int,
    val primaryButtonVisible: Boolean = false,
    val primaryButtonPoiSearchFilter: PoiSearchFilters? = null,
    override val key: Any = title,
    override val contentType: String = "title"
) : DiscoveryItem()
