package app.deals.usecase

import app.core.Resource
import app.core.combineResults2
import app.core.createResultFlowForMode
import app.core.withData
import app.deals.DealRepository
import app.deals.mapper.toDealResponse
import app.deals4.DealsFilterConfig
import app.poi3.PoiInfo.PoiType
import app.poi4.PoiDataSource
import app.tracking.mapper.ContentMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use Case : Récupère les données de configuration pour l'écran de filtres deals.
 *
 * Combine les données POIs et Deals pour calculer les propriétés de présence :
 * - POIs avec statut favori
 * - Magasins (Store)
 * - Restaurants (Restaurants)
 *
 * @see DealsFilterConfig
 */
class GetDealsFilterConfigUseCase(
    private val poisRepository: PoiDataSource,
    private val dealRepository: DealRepository,
    val forceRefresh: Boolean = false
) : ClubUseCase() {
    /**
     * Exécute la création de DealsFilterConfig.
     *
     * Combine les résultats POIs et Deals, puis extrait les propriétés
     * pour chaque type.
     *
     * @return Flow<Resource<DealsFilterConfig>> Le flux combiné POIs/Deals/Config
     */
    override fun observe(): Flow<Resource<DealsFilterConfig>> {
        // Both flows use the same forceRefresh flag, so POIs and deals are requested with the same
        // mode.
        val flowPois = createResultFlowForMode(forceRefresh) { mode ->
            poisRepository.getPois(mode).map { allPoisSdk -> ContentMapper.toProduct(allPoisSdk) }
        }

        val flowDeal = createResultFlowForMode(forceRefresh) { mode ->
            dealRepository.getDeals(mode).toDealResponse()
        }

        // Assumes the combined result always carries the pair. Either side's data may be null:
        // missing POIs become an empty list, while missing deals leave filteredTags null rather
        // than empty.
        return combineResults2(flowPois, flowDeal).map { result ->
            // Extraire les données de chaque résultat combiné
            val pois = result.data!!.first.data ?: emptyList()
            val deals = result.data!!.second.data
            // Calculer les propriétés à partir des listes
            val filteredTags = deals?.items?.flatMap { it.tags }
                ?.filter { it.isFilterable }
                ?.map { it.name }
                ?.toList()
            // With no POIs, every flag is false and restaurantIds is empty.
            val hasFavs = pois.any { it.isLiked }
            val hasMallStore = pois.any { poi -> poi.type == PoiType.Store }
            val hasRestaurant = pois.any { poi -> poi.type == PoiType.Restaurants }
            // Keeps the POI list's order and any repeated ids.
            val restaurantIds = pois.filter { poi -> poi.type == PoiType.Restaurants }
                .map { it.id }
            result.withData(
                DealsFilterConfig(
                    pois = pois,
                    hasLikedPois = hasFavs,
                    hasStores = hasMallStore,
                    hasRestaurants = hasRestaurant,
                    restaurantIds = restaurantIds,
                    tags = filteredTags
                )
            )
        }
    }
}
