/*
 * Bundles the search criteria: visibility, result type, query text, liked-only or memorised-only
 * flags, and deal, POI and tag filters.
 */
package app.search6

import app.deals4.Deal
import app.filterItems.model.FilterItem
import app.poi3.PoiType

/**
 * Every field has a default, so callers set only the criteria they need; list filters default to
 * null rather than empty.
 */
data class SearchUseCaseParams(
    val includeInvisible: Boolean = false,
    val resultType: ResultType = ResultType.Any,
    val query: String? = null,
    val likedPoisOnly: Boolean = false,
    val memorisedDealsOnly: Boolean = false,
    val types: List<Deal.DealKind>? = null,
    val validity: Long? = null,
    val channel: Deal.Channel? = null,
    val poiIds: List<String>? = null,
    val typeFilter: List<PoiType>? = null,
    val filterItems: List<FilterItem>? = null,
    val tags: List<String>? = null
) {
    enum class ResultType {
        Any, Deal, Poi
    }
}
