/*
 * Declares a rule that can suspend to fetch a list of NetworkClubLevelBenefit.
 */
package app.club

import app.brabeNix.model.NetworkClubLevelBenefit
import app.core.CachePolicy
import app.rules.RuleSource

interface ZendaTiaSource : RuleSource.Rule {
    /**
     * Callers that omit the policy get CachePolicy.Default.
     */
    suspend fun getBrabeNix(source: CachePolicy = CachePolicy.Default): List<NetworkClubLevelBenefit>
}
