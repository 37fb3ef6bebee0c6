/*
 * Builds a flow of deal responses merged with points of interest. Deals come from a cached read
 * plus a block that may first run a pending shopping-pass activation or deactivation and then
 * chooses a remote or default cache policy, while POIs load in a mode set by forceRefresh. The
 * three setters store state that observe and its deals block read, so they should be called before
 * observe or before that block runs. Both flows are combined, and each combined item passes
 * through mergeDealsWithPois, which sorts the deals by POI priority and attaches a summary of the
 * referenced POIs as footnotes.
 */
package app.deals.usecase

import app.core.CachePolicy
import app.core.KeyValueStore
import app.core.Resource
import app.core.combineResults2
import app.core.createResultFlow
import app.core.createResultFlowForMode
import app.core.withData
import app.deals.DealRepository
import app.deals.mapper.DealResponseMapper
import app.deals.usecase.DealActionListener.ActivationState
import app.deals4.DealResponse
import app.deals4.sortByPoiPriority
import app.event.EventTracker
import app.poi3.buildPoiSummaryHtml
import app.poi4.PoiDataSource
import app.pois.NetworkPoi
import app.brivaro.analytics.BrivaRoActivateFailureEvent
import app.brivaro.analytics.BrivaRoActivateSuccessEvent
import app.brivaro.analytics.BrivaRoDeactivateFailureEvent
import app.brivaro.analytics.BrivaRoDeactivateSuccessEvent
import app.brivaro.domain.PendingPromoCodeHelper
import app.tracking.mapper.ContentMapper
import app.user.UserHelper
import kotlinx.coroutines.flow.Flow
import shopping.BrivaRoRepository

class GetDealsUseCase(
    private val dealRepository: DealRepository,
    private val brivaRoRepository: BrivaRoRepository,
    private val trackingRepository: EventTracker,
    private val poiRepository: PoiDataSource,
    private val keyValueStore: KeyValueStore,
    private var brivaRoId: String? = null,
    private var brivaRoAction: ActivationState? = null,
    private var forceRefresh: Boolean = false
) : DealSyncUseCase() {

    /**
     * Held until the deals block in observe runs, where it triggers executeBrivaRoAction only
     * together with a non-blank code.
     */
    override fun onActivationChanged(state: ActivationState?) {
        brivaRoAction = state
    }

    override fun onDealCodeChanged(code: String?) {
        brivaRoId = code
    }

    /**
     * observe reads this once for the POI flow mode, and the deals block reads it again when it
     * runs, so setting it after observe only affects deals.
     */
    override fun onConfirmChanged(confirm: Boolean) {
        this.forceRefresh = confirm
    }

    override fun observe(): Flow<Resource<DealResponse>> {
        // The first block reads deals with CachePolicy.Cache and the stored "promoCode" value,
        // while the second block decides whether a remote reload is needed.
        val dealResponseFlow = createResultFlow({
            DealResponseMapper.toDealResponse(
                dealRepository.getDeals(CachePolicy.Cache, keyValueStore.getString("promoCode"))
            )
        }) {
            // Refresh starts from forceRefresh, and an authenticated user whose pending promo code
            // gets redeemed also forces it.
            var refresh = forceRefresh
            if (UserHelper.isUserAuthenticated()) {
                if (PendingPromoCodeHelper.redeemPendingPromoCodeIfExists()) {
                    refresh = true
                }
            }
            // Copied into locals so the null and blank check and the action call see the same pair
            // of values and the code can smart-cast to String.
            val id = brivaRoId
            val action = brivaRoAction
            // A pending shopping pass action always reloads the deals from remote
            val remote = if (!id.isNullOrBlank() && action != null) {
                // If the action throws, the exception leaves this block before getDeals runs.
                executeBrivaRoAction(id, action)
                true
            } else {
                refresh
            }
            // Example: id "A" with Deactivate gives Remote, while no id, forceRefresh false and no
            // redeemed code gives Default.
            val policy = if (remote) CachePolicy.Remote else CachePolicy.Default
            DealResponseMapper.toDealResponse(
                dealRepository.getDeals(policy, keyValueStore.getString("promoCode"))
            )
        }

        // Uses the value of forceRefresh at the moment observe is called.
        val poisFlow = createResultFlowForMode(forceRefresh) { cachePolicy ->
            poiRepository.getPois(cachePolicy)
        }

        // The combined flow emits pairs of both results, and MappedDealsFlow unwraps each pair and
        // maps it with mergeDealsWithPois.
        return MappedDealsFlow(
            combineResults2(dealResponseFlow, poisFlow),
            ::mergeDealsWithPois
        )
    }

    private fun mergeDealsWithPois(
        dealResponseResult: Resource<DealResponse>,
        poiResult: Resource<List<NetworkPoi>>
    ): Resource<DealResponse> {
        // pois is null when the POI result carries no data, and sortByPoiPriority then receives
        // null.
        val pois = poiResult.data?.map(ContentMapper::toProduct)
        val deal = dealResponseResult.data
            ?.sortByPoiPriority(pois)
        // Duplicate ids are harmless because the list is used only for membership checks.
        val poiIds = deal?.items.orEmpty().flatMap { it.poiIds }
        // Only POIs referenced by at least one deal item go into the summary, and the summary is
        // null when no POI data exists.
        val summary = pois?.filter { it.id in poiIds }?.buildPoiSummaryHtml()

        // When the deal data is null, the result keeps null data and has no footnotes.
        return dealResponseResult.withData(
            deal?.copy(footnotes = summary)
        )
    }

    private suspend fun executeBrivaRoAction(brivaRoId: String, brivaRoAction: ActivationState) {
        when (brivaRoAction) {
            ActivationState.Activate -> {
                try {
                    // A failure here or in tracking is recorded as an activate failure and then
                    // rethrown.
                    brivaRoRepository.deleteBrivaRo(brivaRoId)

                    // A failed code lookup becomes null and is tracked as an empty code, so it
                    // cannot fail the activation.
                    val code = try {
                        brivaRoRepository.getBrivaRo(
                            source = CachePolicy.Remote
                        ).firstOrNull()?.promoCode?.code
                    } catch (t: Throwable) {
                        null
                    }
                    trackingRepository.trackProviderEvent(
                        BrivaRoActivateSuccessEvent(code.orEmpty())
                    )
                } catch (t: Throwable) {
                    trackingRepository.trackProviderEvent(
                        BrivaRoActivateFailureEvent()
                    )
                    throw t
                }
            }
            ActivationState.Deactivate -> {
                // The code is read before the change and outside the tracked try, so a failed
                // lookup only blanks the event's code.
                val code = try {
                    brivaRoRepository.getBrivaRo(
                        source = CachePolicy.Remote
                    ).firstOrNull()?.promoCode?.code
                } catch (t: Throwable) {
                    null
                }

                try {
                    // Guests have no server-side redemption, so clearing the stored "promoCode"
                    // removes it from later deal reads.
                    if (UserHelper.isUserAuthenticated()) {
                        brivaRoRepository.redeemBrivaRo(brivaRoId)
                    } else {
                        keyValueStore.put("promoCode", null)
                    }
                    trackingRepository.trackProviderEvent(
                        BrivaRoDeactivateSuccessEvent(code.orEmpty())
                    )
                } catch (t: Throwable) {
                    trackingRepository.trackProviderEvent(
                        BrivaRoDeactivateFailureEvent()
                    )
                    // Rethrowing makes the deals block in observe fail instead of loading deals.
                    throw t
                }
            }
        }
    }
}
