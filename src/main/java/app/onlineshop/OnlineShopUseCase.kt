/*
 * Defines the online shop use case and an implementation that merges two flows, teasers and deals,
 * into one Resource of OnlineShopItems. Each flow is built by createResultFlowForMode with the
 * same forceRefresh flag. The deal list is cut down to online-channel deals before the two are
 * combined.
 */
package app.onlineshop

import app.core.CachePolicy
import app.core.KeyValueStore
import app.core.Resource
import app.core.combineResults2
import app.core.createResultFlowForMode
import app.core.withData
import app.deals.DealRepository
import app.deals.mapper.DealResponseMapper
import app.deals4.Deal
import app.memorise.UseCase
import app.teaser.Teasers
import app.teasers.TeasersSource
import app.teasers.toDomain
import hd.OnlineShopItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Adds setForceRefresh to UseCase, so callers can ask for fresh data before they observe.
 */
abstract class OnlineShopUseCase : UseCase<OnlineShopItems>() {
    abstract fun setForceRefresh(forceRefresh: Boolean)
}

/**
 * The teasers and the deals redeemable online. forceRefresh is read when observe() builds the flows.
 */
internal class GetOnlineShopItemsUseCase(
    private val dealRepository: DealRepository,
    private val teasersRepository: TeasersSource,
    private val keyValueStore: KeyValueStore,
    private var forceRefresh: Boolean = false,
) : OnlineShopUseCase() {

    override fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    override fun observe(): Flow<Resource<OnlineShopItems>> = combineResults2(
        createResultFlowForMode(forceRefresh) { mode: CachePolicy ->
            Teasers(teasersRepository.getTeasers(mode).map { it.toDomain() })
        },
        createResultFlowForMode(forceRefresh) { mode: CachePolicy ->
            val response = DealResponseMapper.toDealResponse(dealRepository.getDeals(mode, keyValueStore.getString("promoCode")))
            // A null item list stays null; otherwise any deal without Deal.Channel.Online among
            // its channels is dropped, so a deal with several channels is kept as long as Online
            // is one of them.
            response.copy(items = response.items?.filter { Deal.Channel.Online in it.channels })
        },
    ).map { result -> result.withData(result.data?.let { (teasers, deals) -> OnlineShopItems(teasers, deals) }) }
}
