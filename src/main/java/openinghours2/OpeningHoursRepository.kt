/*
 * Declares a source of opening hours that is also a RuleSource.Rule, with fetches defaulting to
 * CachePolicy.Default.
 */
package openinghours2

import app.core.CachePolicy
import app.rules.RuleSource
import openinghours.model.NetworkOpeningHours

interface OpeningHoursRepository : RuleSource.Rule {
    suspend fun getOpeningHours(source: CachePolicy = CachePolicy.Default): NetworkOpeningHours
}
