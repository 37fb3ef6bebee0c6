/*
 * Declares suspending user-account operations that also serve as a RuleSource.Rule. They cover
 * reading loyalty status and the user profile, looking up a user by email and requesting a magic
 * link. They also cover signing up or linking a loyalty account with a magic token.
 */
package account

import app.account.MagicTokenResponse
import app.account.SignInResponse
import app.account.User
import app.analytics.events.UserCreatedEvent
import app.core.CachePolicy
import app.rules.RuleSource
import app.user.model.AnonymousUser

/**
 * createUser can return null; getUser and linkLoyaltyAccount always return a value.
 */
interface UserRepository : RuleSource.Rule {
    suspend fun getLoyaltyStatus(origin: UserCreatedEvent.Origin): AnonymousUser
    suspend fun getUser(source: CachePolicy = CachePolicy.Default): User
    suspend fun findUserByEmail(email: String): MagicTokenResponse
    suspend fun requestMagicLink(email: String)
    /**
     * Every parameter is a plain String, so the compiler cannot catch two swapped arguments;
     * callers should pass them in declared order or by name.
     */
    suspend fun createUser(
        loyaltyAccountId: String,
        email: String,
        magicToken: String,
        birthdateIso8601: String,
        countryCode: String,
        gender: String,
        firstName: String,
        lastName: String,
    ): SignInResponse?
    suspend fun linkLoyaltyAccount(loyaltyAccountId: String, email: String, magicToken: String): SignInResponse
}
