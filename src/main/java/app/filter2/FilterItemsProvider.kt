/*
 * Declares a rule source whose filter items come from getFilterItems, with the caching policy
 * chosen per call.
 */
package app.filter2

import app.core.CachePolicy
import app.filteritems.model.NetworkFilterItem
import app.rules.RuleSource

interface FilterItemsProvider : RuleSource.Rule {
    suspend fun getFilterItems(
        source: CachePolicy = CachePolicy.Default
    ): List<NetworkFilterItem>
}
