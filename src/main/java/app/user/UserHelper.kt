/*
 * Treats a user as signed in only when the Koin-provided AuthRepository returns credentials with a
 * non-blank access token; missing credentials or token give false.
 */
package app.user

import account.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object UserHelper : KoinComponent {
    suspend fun isUserAuthenticated(): Boolean {
        val authStore: AuthRepository = get()
        return authStore.getCredentials()?.accessToken?.isNotBlank() == true
    }
}
