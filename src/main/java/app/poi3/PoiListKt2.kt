/*
 * Extension functions that filter, sort, group and summarize lists of Poi. Each filter keeps every
 * poi when given a null criterion or its permissive flag value, so calls can be chained with
 * optional inputs. Matching is handed to MultipleTypeFilter.filterBy and to Suggester. The summary
 * helpers render footnotes as an HTML fragment, and groupByInitial builds initial-letter groups.
 * combinePoisWithDeals attaches to each poi the deals that name its id and wraps both through
 * withData of the given Resources.
 */
package app.poi3

import app.core.Resource
import app.core.withData
import app.deals.adapter.DealList
import app.deals4.DealResponse
import app.deals4.DealWithResponseStatus
import app.deals4.toDealStatuses
import app.filter.MatchMode
import app.filter.filterBy
import app.openinghours.model.sortOpeningHours
import app.filterItems.model.FilterItem
import filter.MultipleTypeFilter
import app.filterItems.model.flattenAll
import suggest.Suggester

/**
 * Compares each poi's filterItemIds with the ids of all filter items after flattenAll, under
 * MatchMode.MatchAll; the flattened id list is rebuilt for every poi.
 */
fun List<Poi>.filterByFilterItems(filterItems: List<FilterItem>?) =
    if (isEmpty() || filterItems == null) this@filterByFilterItems else {
        val subjectsWithTarget = this@filterByFilterItems.map { subject ->
            MultipleTypeFilter(
                subject = subject,
                subjectValue = subject.filterItemIds,
                targetValue = filterItems.flattenAll().map { it.id }
            )
        }
        subjectsWithTarget.filterBy(MatchMode.MatchAll)
    }
fun List<Poi>.filterLikedPois(likedPoisOnly: Boolean) = if(!likedPoisOnly) this else filter { it.isLiked }

/**
 * A null poiIds keeps every poi, while an empty list keeps none.
 */
@Suppress("FFDNC")
fun List<Poi>.filterByPoiIds(poiIds: List<String>?) = filter { poiIds?.contains(it.id) ?: true }

/**
 * Each poi is indexed by its name at Highest priority and by each brand id at Lowest, so a poi
 * with two brands gives three entries; the output follows the order of the Suggester hits.
 */
fun List<Poi>.filterBySearchText(value: String?) = if (isEmpty() || value.isNullOrBlank()) this@filterBySearchText else {
    val suggestables = this@filterBySearchText.flatMap { poi ->
        listOf(
            Suggester.Suggestable(
                subject = poi, subjectValue = poi.name, Suggester.Suggestable.Priority.Highest
            )
        ) + poi.brandIds.map { brandId ->
            Suggester.Suggestable(
                subject = poi, subjectValue = brandId, Suggester.Suggestable.Priority.Lowest
            )
        }
    }
    val results = Suggester<Poi>().search(
        searchTerm = value,
        suggestables = suggestables
    )
    results.map { it.subject }
}

/**
 * A poi passes when its single type is among the typeIds of any requested type, e.g. types holding
 * ids {a, b} and {c} accept a poi of type c.
 */
fun List<Poi>.filterByTypes(types: List<PoiType>?) = if (isEmpty()) this@filterByTypes else if (types == null || types.isEmpty()) this@filterByTypes else {
    // Each poi is wrapped and filtered on its own, and flatMap joins the one-element results, so
    // the input order is kept.
    flatMap { poi ->
        val allTargets = types.flatMap { type -> type.typeIds }
        listOf(
            MultipleTypeFilter(
                subject = poi,
                subjectValue = listOf(poi.type),
                targetValue = allTargets
            )
        ).filterBy(MatchMode.MatchAny)
    }
}

fun List<Poi>.filterVisible(includeInvisible: Boolean) = this@filterVisible.filter { poi -> poi.visible || includeInvisible }

/**
 * Deduplicates by id (first wins), drops pois without footnotes and sorts by name
 * case-sensitively; returns null when nothing is left, since the joined string is then blank.
 */
fun List<Poi>.buildPoiSummaryHtml(): String? {
    return this@buildPoiSummaryHtml
        .distinctBy { it.id }
        .filter { it.footnotes.isNotEmpty() }
        .sortedWith { poi1, poi2 -> poi1.name.compareTo(poi2.name) }
        .joinToString(separator = "<br>") { poi ->
            buildString {
                append("<b>${poi.name}:</b> ")
                // Footnotes " x " and "y" on poi A render as "<b>A:</b> x y"; pois are joined by
                // <br>.
                poi.footnotes.forEachIndexed { index, footnote ->
                    append(footnote.text.trim())
                    if (index != poi.footnotes.lastIndex) {
                        append(" ")
                    }
                }
            }
        }
        .takeUnless { it.isBlank() }
}

/**
 * Merges the pois named by the filtered deals, looked up in allPois, with the filteredPois that
 * have data; the result is deduplicated by id with deal pois first, and a null list contributes
 * nothing.
 */
fun buildFilterSummary(filteredPois: List<PoiWithDeals>?, filteredDeals: List<DealWithResponseStatus>?, allPois: List<Poi>): String? {
    val dealPoiIds = filteredDeals?.map { it.deal.poiIds }?.flatten()?.distinct() ?: emptyList()
    val dealPois = allPois.filter { dealPoiIds.contains(it.id) }
    val noDealPois = filteredPois?.mapNotNull { it.poi.data } ?: emptyList()
    val relevantPois = (dealPois + noDealPois).distinctBy { it.id }
    return relevantPois.buildPoiSummaryHtml()
}

/**
 * Maps umlauts to their base letter after uppercasing, so "Öl" is grouped under O.
 */
private fun String.toUpperNormalized() = uppercase().replace("Ü", "U").replace("Ö", "O").replace("Ä", "A").replace("ß", "SS")

fun Poi.withSortedOpeningHours() = copy(
    openingHours = openingHours?.sortOpeningHours(),
)

/**
 * sortedByDescending is stable, so pois with equal boostFactor keep their input order.
 */
fun List<Poi>.sortByRankDesc(): List<Poi> = this@sortByRankDesc.sortedByDescending { it.boostFactor }

fun List<Poi>.sortByNameLetterFirst() = this@sortByNameLetterFirst.sortedWith(::compareByNameLetterFirst)

/**
 * Names starting with a letter sort before all others, so "zoo" comes before "7eleven"; otherwise
 * the lowercase names compare lexicographically. An empty name makes first() throw.
 */
private fun compareByNameLetterFirst(poi: Poi, other: Poi): Int {
    val name = poi.name.lowercase()
    val otherName = other.name.lowercase()

    val nameFirst = name.first()
    val otherFirst = otherName.first()

    return when {
        nameFirst.isLetter() && !otherFirst.isLetter() -> -1
        !nameFirst.isLetter() && otherFirst.isLetter() -> 1
        else -> name.compareTo(otherName)
    }
}

/**
 * Letter groups appear in the order in which their first member occurs in the lowercase sort. The
 * "#" entry is always created, and filterValues drops it when it is empty.
 */
fun List<Poi>.groupByInitial(): PoiGroups {
    val poisByInitial = sortedWith { poi1, poi2 -> poi1.name.lowercase().compareTo(poi2.name.lowercase()) }
        .groupBy { it.name.toUpperNormalized().first() }
    // Pois whose initial is not a letter are collected under "#", placed after the letter groups
    val otherGroup = mapOf("#" to poisByInitial.filterKeys { !it.isLetter() }.values.flatten())
    return (poisByInitial.filterKeys { it.isLetter() }.mapKeys { it.key.toString() } + otherGroup)
        .filterValues { it.isNotEmpty() }
        .map { PoiGroup(it.key, it.value) }
        .run(::PoiGroups)
}

/**
 * Deal statuses are computed once. For deals naming [p1, p2] and [p2], p2 gets a dealAmount of 2
 * and p1 gets 1. poisResult serves only as the wrapper for withData.
 */
fun List<Poi>.combinePoisWithDeals(
    poisResult: Resource<List<Poi>>,
    dealResponseResult: Resource<DealResponse>
): List<PoiWithDeals> {
    // dealAmount is the number of deals naming the poi, or 0 when the deal response has no data.
    val dealsWithStatus = dealResponseResult.data?.toDealStatuses()
    return map { poi ->
        val deals = dealsWithStatus?.filter { poi.id in it.deal.poiIds }
        // When the response has no data, the deals Resource wraps null, not an empty DealList.
        PoiWithDeals(
            poi = poisResult.withData(
                poi.copy(dealAmount = deals?.size ?: 0)
            ),
            deals = dealResponseResult.withData(
                deals?.let(::DealList)
            )
        )
    }
}
