/*
 * Declares a deal data contract that also acts as a RuleSource.Rule. The deal-detail and deal-list
 * fetches take a cache policy that defaults to CachePolicy.Default, and a per-id deal call returns
 * nothing.
 */
package app.deals

import app.core.CachePolicy
import kotlin.time.Instant
import app.deals.model.NetworkDealDetail
import app.deals.model.NetworkDealResponse
import app.rules.RuleSource

interface DealRepository : RuleSource.Rule {
    fun getDealSources(): Map<String, Instant>

    suspend fun getDealDetail(
        id: String,
        source: CachePolicy = CachePolicy.Default,
    ): NetworkDealDetail

    suspend fun getDeals(
        source: CachePolicy = CachePolicy.Default,
        promoCode: String? = null,
    ): NetworkDealResponse

    suspend fun getDeal(id: String)
}
