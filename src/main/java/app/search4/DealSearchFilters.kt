/*
 * Holds serializable deal search filters, reports whether filters are active and how many, and
 * turns them into search use-case parameters. The filters can also be built from a deeplink URL's
 * query parameters. Along the way, the separate restaurant, store and misc POI id lists are merged
 * into one list.
 */
package app.search4

import app.core.anyNotNull
import app.deals4.Deal.Channel
import app.deals4.Deal.DealKind
import app.search6.SearchUseCaseParams
import app.search6.SearchUseCaseParams.ResultType
import app.time.Date
import io.ktor.http.Url
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.app.features.search.domain.model.DealSearchFilters")
public data class DealSearchFilters(
  val tags: List<String>? = null,
  val validity: Long? = null,
  val channel: Channel? = null,
  val types: List<DealKind>? = null,
  val restaurantIds: List<String>? = null,
  val storeIds: List<String>? = null,
  private val miscPoiIds: List<String>? = null,
  val memorisedDealsOnly: Boolean = false,
  override val searchQuery: String? = null,
  override val likedPoisOnly: Boolean = false,
  override val resultType: ResultType = ResultType.Deal
) : ISearchFilters {

  /**
   * Any set list counts as active, even an empty one, because only nullness is checked. The two
   * boolean flags count only when true.
   */
  override val isFilterActive: Boolean
    get() = anyNotNull(tags, validity, channel, types, restaurantIds, storeIds) ||
      likedPoisOnly ||
      memorisedDealsOnly

  override val hasPoiFilter: Boolean get() = miscPoiIds == null

  /**
   * Tags and types add one per element, while every other set filter adds one. For example, tags
   * [a, b], a channel and likedPoisOnly true give 2 + 1 + 1 = 4.
   */
  override val activeFilterCount: Int
    get() = listOfNotNull(
      tags?.size,
      validity?.let { 1 },
      channel?.let { 1 },
      types?.size,
      restaurantIds?.let { 1 },
      miscPoiIds?.let { 1 },
      storeIds?.let { 1 },
      likedPoisOnly.takeIf { it }?.let { 1 },
      memorisedDealsOnly.takeIf { it }?.let { 1 },
    ).sum()

  /**
   * POI ids are merged in restaurant, store, misc order, and duplicates are kept.
   */
  override fun toUseCaseParams(): SearchUseCaseParams {
    val localResultType = resultType
    val localSearchQuery = searchQuery
    val localLikedPoisOnly = likedPoisOnly
    val localMemorisedDealsOnly = memorisedDealsOnly
    val localTags = tags
    val localValidity = validity
    val localDealChannel = channel
    val localDealTypes = types
    // All POI ids combined, or null when there are none
    val localPoiIds = (
      restaurantIds.orEmpty() +
        storeIds.orEmpty() +
        miscPoiIds.orEmpty()
      )
      .takeIf { it.isNotEmpty() }

    return SearchUseCaseParams(
      resultType = localResultType,
      query = localSearchQuery,
      likedPoisOnly = localLikedPoisOnly,
      memorisedDealsOnly = localMemorisedDealsOnly,
      types = localDealTypes,
      validity = localValidity,
      channel = localDealChannel,
      poiIds = localPoiIds,
      tags = localTags,
    )
  }

  public companion object {

    /**
     * Parameters that are missing leave their filter null or false. restaurantIds and miscPoiIds
     * are never set here.
     */
    public fun fromDeeplink(deeplink: String): DealSearchFilters {
      val data = Url(deeplink).parameters

      // valueOf throws IllegalArgumentException when a channel or type name does not match a
      // constant exactly.
      val channel = data.get("channel")?.let { channel -> Channel.valueOf(channel) }
      val search = data.get("search")
      val stores = data.get("stores")?.split(",")
      val tags = data.get("tags")?.split(",")
      // Only the exact string "true" enables a flag.
      val likedPoisOnly = data.get("likedPoisOnly") == "true"
      val memorisedDealsOnly = data.get("memorisedDealsOnly") == "true"
      // If the date does not parse, validity stays null.
      val validity = data.get("date")?.let { validityStr -> Date.parse(validityStr)?.timestamp }
      val types = data.get("types")?.split(",")?.map { DealKind.valueOf(it) }
      return DealSearchFilters(
        storeIds = stores,
        channel = channel,
        searchQuery = search,
        tags = tags,
        likedPoisOnly = likedPoisOnly,
        memorisedDealsOnly = memorisedDealsOnly,
        validity = validity,
        types = types,
      )
    }
  }
}
