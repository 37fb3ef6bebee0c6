/*
 * Pairs a deal's detail with the list of related deals returned alongside it.
 */
package app.deals4

data class DealDetailResponse(
    val dealDetail: DealDetail,
    val relatedDeals: List<DealData>
)
