/*
 * Builds the detail view of one POI from an aggregated flow of POIs, deals, brands and filter
 * items. observe starts AggregatedPoiDetailDataFlow with the stored promo code and the refresh
 * flag, then maps each combined emission into a PoiDetailResponse. Any exception thrown along the
 * way becomes a single error resource. forceRefresh is read once, when observe builds the flow.
 * poiId is read again on every emission, so setPoiId has to be called before results arrive.
 */
package poi.usecase

import app.brand.Brand
import app.brands.BrandRepository
import app.core.KeyValueStore
import app.core.Quad
import app.core.Resource
import app.core.withData
import app.deals.DealRepository
import app.deals.adapter.BrandList
import app.deals.adapter.DealList
import app.deals.adapter.FilterItemList
import app.deals.adapter.asDeals
import app.deals.adapter.asPois
import app.deals4.DealResponse
import app.deals4.DealWithResponseStatus
import app.deals4.toDealStatuses
import app.filterItems.model.FilterItem
import app.filter2.FilterItemsProvider
import app.filterItems.model.filterByIds
import app.poi3.Poi
import app.poi3.PoiDetailResponse
import app.poi3.PoiWithDeals
import app.poi3.withSortedOpeningHours
import app.poi4.PoiDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import openinghours3.OpeningHoursProvider
import poi.detail.aggregate.AggregatedPoiDetailDataFlow

class PoiDetailUseCase(
    private val poisRepository: PoiDataSource,
    private val dealsRepository: DealRepository,
    private val filterItemRepository: FilterItemsProvider,
    private val brandRepository: BrandRepository,
    private val keyValueStore: KeyValueStore,
    private var poiId: String? = null,
    private var forceRefresh: Boolean = false,
    var includeInvisibleRelatedPois: Boolean = false
) : PoiFavoriteUseCaseBase() {
    override fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    override fun setPoiId(poiId: String?) {
        this.poiId = poiId
    }

    /**
     * The promo code is read from keyValueStore once per observe call, so a later change to it
     * only applies to a new flow.
     */
    override fun observe(): Flow<Resource<PoiDetailResponse>> {
        return AggregatedPoiDetailDataFlow(
            poisRepository,
            dealsRepository,
            filterItemRepository,
            brandRepository,
            keyValueStore.getString("promoCode"),
            forceRefresh
        )
            .invoke()
            .mapToPoiDetailResultFlow()
            .catch {
                // This catches the IllegalStateException from findPoiById and the requireNotNull
                // failure in mapToPoiDetailResultFlow. It emits them as an error, after which the
                // flow completes.
                emit(Resource.Error(cause = it))
            }
    }

    /**
     * Each emission keeps its Resource status through withData while its payload is replaced by
     * the built detail. An emission with null data makes requireNotNull throw.
     */
    private fun Flow<Resource<Quad<Resource<List<Poi>>, Resource<DealResponse>, Resource<List<Brand>>, Resource<List<FilterItem>>>>>.mapToPoiDetailResultFlow(): Flow<Resource<PoiDetailResponse>> {
        return this.map { aggregateResult ->
            aggregateResult.withData(data = with(requireNotNull(aggregateResult.data)) {
                buildPoiDetail(first, second, third, fourth)
            })
        }
    }

    private fun buildPoiDetail(
        pois: Resource<List<Poi>>,
        deals: Resource<DealResponse>,
        brand: Resource<List<Brand>>,
        filterItem: Resource<List<FilterItem>>,
    ): PoiDetailResponse {
        // With no POI data the list is empty, so findPoiById below throws and observe emits an
        // error.
        val poisData = pois.data ?: emptyList()
        val poi = poisData.findPoiById(poiId).withSortedOpeningHours()

        val dealsData =
            deals.data?.toDealStatuses() ?: emptyList()

        // Only deals whose poiIds include the current poiId are kept. sortedWith is stable, so
        // deals of the same kind keep their response order.
        val associatedDeals = dealsData
            .filter { poiId in it.deal.poiIds }
            .sortedWith(DealTypeComparator)

        // Each related POI and its deal list are wrapped in resources that copy the status of the
        // original pois and deals results.
        val relatedPois = buildRelatedPois(poisData, poi, dealsData, includeInvisibleRelatedPois)
            .map { relatedPoiWithDeals ->
                PoiWithDeals(pois.withData(relatedPoiWithDeals.first), deals.withData(relatedPoiWithDeals.second))
            }

        return PoiDetailResponse(
            poi = pois.withData(poi),
            liveOpeningHours = poi.openingHours?.let { OpeningHoursProvider.getLiveOpeningHours(it) },
            deals = deals.withData(data = DealList(associatedDeals)),
            relatedPois = relatedPois,
            filterItems = filterItem.withData(filterItemsForPoi(filterItem, poi)),
            brands = brand.withData(brandForPoi(brand, poi)),
        )
    }

    /**
     * The first POI with a matching id wins if ids repeat. If no POI matches, it throws instead of
     * returning null.
     */
    private fun List<Poi>.findPoiById(poiId: String?): Poi {
        return this.firstOrNull { it.id == poiId }
            ?: throw IllegalStateException("Poi with id $poiId not found")
    }

    private fun buildRelatedPois(
        pois: List<Poi>,
        poi: Poi,
        deals: List<DealWithResponseStatus>,
        includeInvisible: Boolean
    ): List<Pair<Poi, DealList>> {
        // The result follows the order of pois, not of relatedPoiIds, and ids with no matching POI
        // are dropped. Invisible POIs pass only when includeInvisible is true.
        return pois.filter { it.visible || includeInvisible }
            .filter { poi.relatedPoiIds.contains(it.id) }
            .map { relatedPoi ->
                val poiDeals = deals
                    .filter { deal -> relatedPoi.id in deal.deal.poiIds }
                // dealAmount becomes the number of deals naming this POI, e.g. two matching deals
                // give dealAmount 2.
                relatedPoi.copy(
                    dealAmount = poiDeals.size
                ) to DealList(poiDeals)
            }
    }

    private fun brandForPoi(brand: Resource<List<Brand>>, poi: Poi): BrandList? {
        // This returns null when brands have not loaded. Otherwise it keeps only brands whose id
        // is listed in poi.brandIds.
        val brands = brand.data ?: return null
        return brands.filter { it.id in poi.brandIds }.asDeals()
    }

    private fun filterItemsForPoi(
        filterItems: Resource<List<FilterItem>>,
        poi: Poi
    ): FilterItemList? {
        // This returns null when filter items have not loaded or when filterByIds yields null.
        val items = filterItems.data ?: return null
        return items.filterByIds(poi.filterItemIds)?.asPois()
    }

    /**
     * Deals are ranked by their index in DealTypeOrder.order: BrivaRo 0, Coupon 1, SaleItem 2. For
     * example, Coupon against SaleItem compares 1 with 2 and gives a negative result, so Coupon
     * comes first.
     */
    private object DealTypeComparator : Comparator<DealWithResponseStatus> {
        override fun compare(
            a: DealWithResponseStatus,
            b: DealWithResponseStatus
        ): Int {
            // indexOf returns -1 for kinds missing from DealTypeOrder, so those deals sort before
            // BrivaRo.
            return compareValues(
                DealTypeOrder.order.indexOf(a.deal.type),
                DealTypeOrder.order.indexOf(b.deal.type)
            )
        }
    }
}
