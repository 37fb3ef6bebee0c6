/*
 * Declares a RuleSource.Rule that suspends to fetch a NetworkUserLevel under a chosen CachePolicy.
 */
package account

import app.core.CachePolicy
import app.rules.RuleSource
import app.user.model.NetworkUserLevel

interface UserLevelProvider : RuleSource.Rule {
    suspend fun getUserLevel(source: CachePolicy = CachePolicy.Default): NetworkUserLevel
}
