/*
 * Extension functions on DealResponse narrow, reorder and truncate its deal list, each returning a
 * copy so the response's other fields carry over. Most filters return the receiver unchanged when
 * items are null or empty or no criterion is given. The type/validity/channel filter and the
 * memorised/liked filter build filter objects for each deal and pass them to filterBy, which
 * requires all filters to match in the first case and any in the second. sortByPoiPriority ranks
 * deals by DealPrioritization: it groups them by the first primary predicate they match, then
 * orders each group by the first secondary predicate.
 */
package app.deals4

import app.core.Resource
import app.filter.MatchMode
import app.filter.filterBy
import app.poi3.Poi
import app.poi3.PoiInfo
import filter.DateTimeSpanFilter
import filter.MultipleTypeFilter
import filter.TypeFilter
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import suggest.Suggester
import suggest.Suggester.Suggestable
import validity.Validity

fun DealResponse.filterByTypeValidityChannel(
    types: List<Deal.DealKind>?,
    validity: Long?,
    channel: Deal.Channel?
): DealResponse {
    // A criterion counts as absent only when it is null, so an empty types list still builds a
    // filter.
    val noFiltersApplied = types == null && validity == null && channel == null

    if (items.isNullOrEmpty() || noFiltersApplied) {
        return this
    }

    // Each deal contributes one filter per non-null criterion, so between zero and three.
    val filters = items.flatMap { deal ->
        val typeFilter = types?.let {
            // The deal's single type is wrapped in a list so it can be compared with the requested
            // types.
            MultipleTypeFilter(deal, listOf(deal.type), types)
        }
        val appliedFilter = validity?.let {
            // Called without the deal, so the same fallback validity is used for every deal in
            // this pass.
            val promoCodeValidity = findStatusD()
                ?.customProperties
                ?.promoCodeValidity

            // Shopping passes without a validity of their own fall back to the promo code validity
            DateTimeSpanFilter(
                deal,
                subjectValue = if (!deal.price.isEmpty() || promoCodeValidity == null || deal.type != Deal.DealKind.BrivaRo) {
                    // The promo code validity is used only for a BrivaRo with an empty price
                    // when that validity exists.
                    deal.price
                } else {
                    promoCodeValidity
                },
                targetValue = it.toDayInterval()
            )
        }
        // Compares the deal's channels with the single requested channel.
        val channelFilter = channel?.let {
            MultipleTypeFilter(deal, deal.channels, listOf(it))
        }

        listOfNotNull(typeFilter, appliedFilter, channelFilter)
    }

    // filterBy lists a deal once per matched filter.
    val filteredItems = filters.filterBy(MatchMode.MatchAll).distinct()

    return copy(items = filteredItems)
}

fun DealResponse.filterByMemorisedOrLiked(
    memorisedDealsOnly: Boolean,
    likedPoisOnly: Boolean,
    poisResult: Resource<List<Poi>>
): DealResponse {
    if (items.isNullOrEmpty() || (!memorisedDealsOnly && !likedPoisOnly)) {
        return this
    }

    // When the resource carries no data, pois is empty and likedPoiIds is empty too.
    val pois = poisResult.data.orEmpty()

    val likedPoiIds = if (likedPoisOnly) {
        pois
            .filter { it.isLiked }
            .map { it.id }
    } else emptyList()

    // With both flags on, a deal gets two filters, and the MatchAny below keeps it if either
    // matches.
    val filters = items.flatMap { deal ->
        val favouriteDeal =
            if (memorisedDealsOnly) TypeFilter(deal, deal.isPromoted, true) else null

        val likedPoi =
            if (likedPoisOnly) MultipleTypeFilter(deal, deal.poiIds, likedPoiIds, mode = MatchMode.MatchAny) else null

        listOfNotNull(favouriteDeal, likedPoi)
    }

    val filteredItems = filters.filterBy(MatchMode.MatchAny).distinct()

    return copy(items = filteredItems)
}

fun DealResponse.filterByPoiIds(poiIds: List<String>?): DealResponse {
    if (items.isNullOrEmpty() || poiIds.isNullOrEmpty()) {
        return this
    }

    // Keeps a deal when it shares at least one poi id with the request, and keeps the original
    // order.
    val filteredItems = items.filter { deal -> deal.poiIds.any { poiIds.contains(it) } }

    return copy(items = filteredItems)
}

fun DealResponse.filterBySearchText(value: String?): DealResponse {
    if (items.isNullOrEmpty() || value.isNullOrBlank()) {
        return this
    }

    // Each deal is searchable by its title at Highest weight, its badge at Medium if present, and
    // each tag name at Lowest.
    val allSuggestables = items.flatMap { deal ->
        mutableListOf<Suggestable<DealData>>().apply {
            add(
                Suggestable(
                    subject = deal,
                    subjectValue = deal.title,
                    weight = Suggestable.Priority.Highest
                )
            )

            deal.badge?.let {
                add(
                    Suggestable(
                        subject = deal,
                        subjectValue = it,
                        weight = Suggestable.Priority.Medium
                    )
                )
            }

            deal.tags.forEach { tag ->
                add(
                    Suggestable(
                        subject = deal,
                        subjectValue = tag.name,
                        weight = Suggestable.Priority.Lowest
                    )
                )
            }
        }
    }

    val suggMeSearchResults = Suggester<DealData>().search(value, allSuggestables)
    // The output follows the order of the Suggester results, not the original item order.
    val filteredItems = suggMeSearchResults.map { it.subject }

    return copy(items = filteredItems)
}

fun DealResponse.filterByTags(tags: List<String>?): DealResponse {
    if (items.isNullOrEmpty() || tags.isNullOrEmpty()){
        return this
    }

    // Tag names are compared with exact, case-sensitive equality.
    val filteredItems = items.filter { deal -> deal.tags.any { tags.contains(it.name) }}

    return copy(items = filteredItems)
}

// create Validity object with start of day until right before midnight (Europe/Berlin timezone)
private fun Long.toDayInterval(): Validity {
    val instant = Instant.fromEpochMilliseconds(this)
    val tz = TimeZone.of("Europe/Berlin")

    // The date is taken in Berlin time, so an instant at 23:30 UTC in summer (UTC+2) belongs to
    // the next Berlin day.
    val date = instant.toLocalDateTime(tz).date
    val start = date.atStartOfDayIn(tz)
    // The fourth argument is nanoseconds and is lost in the millisecond conversion, so on a
    // 24-hour day to equals from plus 86,399,000.
    val endOfDay = date.atTime(23, 59, 59, 59)
    val end = endOfDay.toInstant(tz)

    return Validity(
        from = start.toEpochMilliseconds(),
        to = end.toEpochMilliseconds()
    )
}

/**
 * Each deal's key is the index of the first predicate it matches, or prioritization.size if none
 * match, and groups are sorted by ascending key. The map is keyed by poi id, and function
 * references serve as keys for the index lookup. For example, with three predicates, a deal
 * matching only the second gets key 1 and one matching none gets key 3. groupBy keeps the input
 * order within each group.
 */
private fun List<DealData>.groupByPriority(
    prioritization: List<(DealData, List<Poi>) -> Boolean>,
    pois: List<Poi>
): Sequence<Map.Entry<Int, List<DealData>>> {
    val poisByDealId = pois.associateBy { it.id }
    val prioritisedFilters = prioritization.withIndex().associate { (index, filterFun) ->
        filterFun to index
    }

    return groupBy { deal ->
        val allPois = deal.poiIds.mapNotNull { poisByDealId[it] }

        prioritization.firstOrNull { it(deal, allPois) }
            ?.let { prioritisedFilters[it] }
            ?: prioritization.size
    }.asSequence().sortedBy { it.key }
}

// Stable sort by the index of the first matching secondary filter
private fun List<DealData>.sortByPrioritization(): List<DealData> {
    val prioritisedFilters = DealPrioritization.secondaryFilters.withIndex().associate { (index, filterFun) ->
        filterFun to index
    }

    return sortedBy { deal ->
        DealPrioritization.secondaryFilters.firstOrNull { it(deal, emptyList()) }
            ?.let { prioritisedFilters[it] }
            ?: DealPrioritization.secondaryFilters.size
    }
}

/**
 * Null items become an empty list rather than staying null. Example: a Coupon linked to a parking
 * poi lands in group 0, while a BrivaRo with a liked poi lands in group 2, because hasTopDealTag
 * never matches a BrivaRo.
 */
fun DealResponse.sortByPoiPriority(allPois: List<Poi>?): DealResponse {
    val pois = allPois.orEmpty()

    val sortedItems = items?.let { deals ->
        deals
            .groupByPriority(DealPrioritization.primaryFilters, pois)
            .flatMap { group -> group.value.sortByPrioritization() }
            .toList()
    } ?: emptyList()

    return copy(items = sortedItems)
}

fun DealResponse.limitItems(maxItemCount: Int): DealResponse {
    // Null items stay null, and a negative maxItemCount makes take throw IllegalArgumentException.
    val dealsToShow = items?.take(maxItemCount)
    return copy(items = dealsToShow)
}

/**
 * Holds two ordered predicate lists in which a predicate's position is its priority, with lower
 * positions ranking first.
 */
object DealPrioritization {
   val primaryFilters = listOf<(DealData, List<Poi>) -> Boolean>(
      ::hasParkingPoi,
      ::hasTopDealTag,
      ::hasFlaggedPoi
   )

   val secondaryFilters = listOf<(DealData, List<Poi>) -> Boolean>(
      ::isBrivaRo,
      ::isCoupon,
      ::isSaleItem
   )

   private fun isBrivaRo(deal: DealData, pois: List<Poi>): Boolean {
      return deal.type == Deal.DealKind.BrivaRo
   }

   private fun isCoupon(deal: DealData, pois: List<Poi>): Boolean {
      return deal.type == Deal.DealKind.Coupon
   }

   private fun isSaleItem(deal: DealData, pois: List<Poi>): Boolean {
      return deal.type == Deal.DealKind.SaleItem
   }

   /**
    * Tag names are lowercased before comparison, and a BrivaRo never counts as a top deal.
    */
   private fun hasTopDealTag(deal: DealData, pois: List<Poi>): Boolean {
      val topDealTag = "top deal"

      return if(deal.type != Deal.DealKind.BrivaRo) {
         deal.tags.any { it.name.lowercase() == topDealTag }
      } else {
         false
      }
   }

   private fun hasParkingPoi(deal: DealData, pois: List<Poi>): Boolean {
      // Only coupons linked to at least one parking poi qualify.
      return if(deal.type == Deal.DealKind.Coupon) {
         pois.any { it.type == PoiInfo.PoiType.Parking }
      } else {
         false
      }
   }

   private fun hasFlaggedPoi(deal: DealData, pois: List<Poi>): Boolean {
      // Matches when any linked poi is liked, whatever the deal's type.
      return pois.any { it.isLiked }
   }
}
