package app.map.usecase

import app.deals.DealRepository
import app.map.MapSearchResult
import app.core.createResultFlowForMode
import app.tracking.mapper.ContentMapper
import app.poi3.PoiType
import app.poi3.filterBySearchText
import app.poi3.filterByTypes
import app.poi3.filterLikedPois
import app.poi3.sortByNameLetterFirst
import app.poi4.PoiDataSource

/**
 * 包含 POI 拉取、类型过滤及搜索文本的地图搜索用例。
 */
class MapSearchUseCase(
    private val poiRepository: PoiDataSource,
    private val dealRepository: DealRepository,
    forceRefresh: Boolean = false,
    query: String? = null,
    typeFilter: PoiType? = null,
    likedPoisOnly: Boolean = false
) : ResultUseCase() {

    /**
     * Passed to createResultFlowForMode when observe() is called, so a later setForceRefresh only affects flows
     * created after it.
     */
    var forceRefresh: Boolean = forceRefresh
        private set

    var query: String? = query
        private set

    var typeFilter: PoiType? = typeFilter
        private set

    var isLikedPoisOnly: Boolean = likedPoisOnly
        private set

    override fun setQuery(query: String?) {
        this.query = query
    }

    /**
     * 流程：
     * 1. [PoiDataSource.getPois] 拉取 POI 并逐条映射。
     * 2. 若设置了 [typeFilter]，按该类型过滤（过滤结果为 null 时保持原列表）。
     * 3. 若 [isLikedPoisOnly] 为 true，经 [filterLikedPois] 仅保留已点赞 POI。
     * 4. 若 [query] 非空，经 [filterBySearchText] 匹配；否则（或其返回 null 时）经 [sortByNameLetterFirst] 排序。
     * 5. 为每个 POI 统计 deal 数量；获取 deal 时的异常被忽略。
     * 6. 结果包为 [MapSearchResult]。
     */
    override fun observe() = createResultFlowForMode(forceRefresh) { cachePolicy ->
        val raw = poiRepository.getPois(cachePolicy)
        var afterLang = raw.map(ContentMapper::toProduct)
        // If filterByTypes returns null, the unfiltered list is kept.
        typeFilter?.let { afterLang = afterLang.filterByTypes(listOf(it)) ?: afterLang }
        if (isLikedPoisOnly) {
            afterLang = afterLang.filterLikedPois(true)
        }
        // A non-null query, even an empty one, goes to the text match and those results are not
        // sorted. Sorting happens only when query is null or the match returns null.
        val filtered = query?.let { afterLang.filterBySearchText(it) }
            ?: afterLang.sortByNameLetterFirst()
        // 统计每个 POI 的 deal 数量（按 deal 的 poiIds 字段）
        val dealsByPoi = mutableMapOf<String, Int>()
        // A failure here is swallowed, and counts gathered before it are kept. A POI with no entry
        // gets 0. A deal listing "a" twice counts 2 for "a".
        runCatching {
            val deals = dealRepository.getDeals()
            deals.items?.forEach { deal ->
                deal.poiIds.forEach { poiId ->
                    dealsByPoi[poiId] = (dealsByPoi[poiId] ?: 0) + 1
                }
            }
        }
        val withDealCounts = filtered.map { poi ->
            poi.copy(dealAmount = dealsByPoi[poi.id] ?: 0)
        }
        // The count equals the size of withDealCounts.
        MapSearchResult(withDealCounts, query, filtered.size, typeFilter, isLikedPoisOnly)
    }

    override fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    override fun setLikedPoisOnly(likedPoisOnly: Boolean) {
        this.isLikedPoisOnly = likedPoisOnly
    }

    override fun setTypeFilter(typeFilter: PoiType?) {
        this.typeFilter = typeFilter
    }
}
