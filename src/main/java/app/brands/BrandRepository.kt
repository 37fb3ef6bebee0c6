/*
 * Rule-source repository exposing a suspending getBrands fetch, with CachePolicy defaulting to
 * Default.
 */
package app.brands

import app.brands.model.NetworkBrand
import app.core.CachePolicy
import app.rules.RuleSource

interface BrandRepository : RuleSource.Rule {
    suspend fun getBrands(
        source: CachePolicy = CachePolicy.Default
    ): NetworkBrand
}
