/*
 * Declares a rule that fetches network teasers, under the default cache policy unless the caller
 * passes another.
 */
package app.teasers

import app.core.CachePolicy
import app.rules.RuleSource
import teasers.NetworkTeaser

interface TeasersSource : RuleSource.Rule {
    suspend fun getTeasers(source: CachePolicy = CachePolicy.Default): List<NetworkTeaser>
}
