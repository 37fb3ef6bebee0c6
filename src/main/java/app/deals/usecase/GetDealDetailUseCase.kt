/*
 * Builds a deal detail response by loading the deal and, optionally, its POIs and related deals of
 * the same type at the same time, then adds memorised and same-day flags. Callers set dealId and
 * the add flags through the overrides before calling observe. observe passes forceRefresh to
 * createResultFlowForMode and builds the response from the cache policy it supplies. A failed POI
 * or related-deal load gives an empty result, but a failed detail load propagates.
 */
package app.deals.usecase

import account.UserSettingsRepository
import app.core.CachePolicy
import app.core.Resource
import app.core.createResultFlowForMode
import app.deals.DealRepository
import app.deals.mapper.DealDetailMapper
import app.deals.mapper.DealMapper
import app.deals4.DealData
import app.deals4.DealDetailResponse
import app.poi3.Poi
import app.poi4.PoiDataSource
import app.entity.Entity
import app.sync.EntitySyncStore
import app.tracking.mapper.ContentMapper
import dateutil.isSameDate
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.joinAll
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Loads deal detail and, if requested, related deals and POI lookup in parallel.
 * Returns a [Resource] flow for the deal detail.
 */
class GetDealDetailUseCase(
    private val dealRepository: DealRepository,
    private val poisRepository: PoiDataSource,
    private val memorisedEntitiesRepository: EntitySyncStore,
    private val userSettingsRepository: UserSettingsRepository,
    var forceRefresh: Boolean = false,
    var dealId: String ="",
    var addPois: Boolean = false,
    var addRelatedDeals: Boolean = false
) : PoiUseCase() {

    override fun observe(): Flow<Resource<DealDetailResponse>> {
        // Throws IllegalArgumentException before any flow is built if dealId is still blank (its
        // default is "").
        require(dealId.isNotBlank()) {
            "dealId must not be empty"
        }
        // forceRefresh is read once here, so onRefreshed must run before observe to affect this
        // flow.
        return createResultFlowForMode(remote = forceRefresh) { cachePolicy ->
            getDealDetailResponse(cachePolicy = cachePolicy)
        }
    }

    override fun onRefreshed(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    override fun showError(dealId: String) {
        // Sets the id that observe requires and that every load in getDealDetailResponse uses.
        this.dealId = dealId
    }

    override fun setLoading(loading: Boolean) {
        // Stores the flag that getDealDetailResponse reads to decide whether related deals are
        // loaded.
        addRelatedDeals = loading
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun getDealDetailResponse(cachePolicy: CachePolicy): DealDetailResponse = coroutineScope {
        // The three loads start concurrently in this scope, and a disabled branch completes at
        // once with an empty value.
        val poiLookup = async { if (addPois) getPoiLookup(cachePolicy) else emptyMap() }
        val relatedDeals = async { if (addRelatedDeals) getRelatedDeals(cachePolicy) else emptyList() }
        val detail = async { dealRepository.getDealDetail(id = dealId, source = cachePolicy) }
        // joinAll waits for all three, so getCompleted never meets an unfinished job; if the
        // detail load fails, coroutineScope cancels the siblings and rethrows.
        val (poiMap, relatedDealsList, detailRes) = joinAll(
            poiLookup,
            relatedDeals,
            detail
        ).let {
            Triple(poiLookup.getCompleted(), relatedDeals.getCompleted(), detail.getCompleted())
        }
        // Only POIs the deal references and that were loaded are kept, in poiIds order, and no
        // matches gives null; e.g. poiIds [a, b] with only b loaded gives [b].
        DealDetailResponse(
            dealDetail = DealDetailMapper.toDealDetail(
                response = detailRes,
                pois = detailRes.poiIds.mapNotNull { poiMap[it] }.takeIf { it.isNotEmpty() },
                isDealUsed = isCachedDealFresh(),
                isMemorised = memorisedEntitiesRepository.get(dealId, Entity.EntityType.Deal) != null,
            ),
            relatedDeals = relatedDealsList,
        )
    }

    override fun updateAddPois(value: Boolean) {
        addPois = value
    }

    /**
     * Any failure fetching or mapping POIs yields an empty map; with duplicate ids, associateBy
     * keeps the last POI.
     */
    private suspend fun getPoiLookup(source: CachePolicy): Map<String, Poi> =
        runCatching { poisRepository.getPois(source = source) }
            .fold(
                onSuccess = { pois ->
                    runCatching { pois.map { ContentMapper.toProduct(it) }.associateBy { poi -> poi.id } }
                        .getOrDefault(emptyMap())
                },
                onFailure = { emptyMap() }
            )

    private suspend fun getRelatedDeals(source: CachePolicy): List<DealData> {
        return runCatching {
            val settings = userSettingsRepository.getUserSettings()
            val promoCode: String? = settings.pendingPromoCode
            val memorisedDeals = memorisedEntitiesRepository.getAll().filter {
                it.entityType == Entity.EntityType.Deal
            }.associateBy { it.entityId }
            val deals = dealRepository.getDeals(
                source = source,
                promoCode = promoCode
            ).items.orEmpty()
            // If the current deal is not in the list, !! throws inside runCatching and the method
            // returns an empty list.
            val deal = deals.find { it.id == dealId }!!
            // For example, if the current deal has type X, every other deal of type X is returned,
            // each marked memorised by id.
            deals.filter { it.id != dealId && it.type == deal.type }.map { DealMapper.toDeal(
                response = it,
                isMemorised = memorisedDeals.containsKey(it.id)
            ) }
        }.getOrDefault(emptyList())
    }

    // True when the deal's cached timestamp falls on the current local date.
    private fun isCachedDealFresh(): Boolean {
        // A deal with no recorded timestamp counts as not fresh.
        val source = dealRepository.getDealSources()[dealId] ?: return false
        val now = Clock.System.now()
        // Both times use the system default zone, so the day boundary is local midnight.
        return now.toLocalDateTime(TimeZone.currentSystemDefault()).isSameDate(
            dateTime = source.toLocalDateTime(TimeZone.currentSystemDefault()),
        )
    }
}
