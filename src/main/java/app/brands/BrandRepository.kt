package app.brands

import app.core.CachePolicy
import app.rules.RuleSource
import brands.Brands

interface BrandRepository : RuleSource.Rule {
    /**
     * Callers that pass no source get CachePolicy.Default.
     */
    suspend fun getBrands(
        source: CachePolicy = CachePolicy.Default
    ): Brands
}
