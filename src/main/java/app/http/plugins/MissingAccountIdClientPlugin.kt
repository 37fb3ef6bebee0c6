/*
 * Before each request other than user creation, makes sure the stored credentials hold a loyalty
 * account ID. When the ID is absent, it fetches an anonymous user and signs in with that user's
 * account ID. A check outside the shared mutex avoids locking when an ID already exists. A second
 * check inside the lock lets concurrent requests reuse a single sign-in. Failures are logged and
 * the request still proceeds.
 */
package app.http.plugins

import account.AuthRepository
import account.UserRepository
import app.account.Credentials
import app.analytics.events.UserCreatedEvent
import app.core.AppLogger
import app.di.ModuleProvider
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.get

/**
 * Shared at file level, so only one anonymous sign-in runs at a time across all clients using this
 * plugin.
 */
private val mutex = Mutex()

/**
 * Ensures requests have an account ID assigned by creating an anonymous user when none is available.
 * Requests that perform account creation are skipped, as they would not contain an account ID.
 */
val missingAccountIdPlugin = createClientPlugin("MissingAccountIdClientPlugin") {
    onRequest { request: HttpRequestBuilder, _ ->
        if (request.isUserCreate()) return@onRequest

        val authRepository: AuthRepository = ModuleProvider.get<AuthRepository>()
        when {
            // Fast path: skip locking when an ID already exists.
            authRepository.hasNoAccountId().not() -> return@onRequest
            else                                  -> Unit
        }

        mutex.withLock {
            when {
                /* Already created by queued request */
                authRepository.hasNoAccountId().not() -> return@onRequest
                else                                  -> {
                    AppLogger.info { "No Account ID available. Creating new anonymous user" }
                    val userRepository: UserRepository = ModuleProvider.get<UserRepository>()
                    try {
                        val anonymousUser = userRepository.getLoyaltyStatus(UserCreatedEvent.Origin.MissingAccountIdClientPlugin)
                        authRepository.signIn(Credentials(loyaltyAccountId = anonymousUser.accountId))
                    } catch (exception: Exception) {
                        // The exception is swallowed, so this request continues without an ID, and
                        // the next request tries again.
                        AppLogger.error(exception) { "Failed to create anonymous user" }
                    }
                }
            }
        }
    }
}

/* HELPERS */

private suspend fun AuthRepository.hasNoAccountId(): Boolean {
    // Missing credentials and a blank ID both count as absent; for example, a loyaltyAccountId of
    // " " returns true.
    return getCredentials()?.loyaltyAccountId.isNullOrBlank()
}

private fun HttpRequestBuilder.isUserCreate(): Boolean {
    // Matches any path containing the substring, and only for POST; a GET to the same path still
    // goes through the check.
    return url.encodedPath.contains("v2/public/user") && method == HttpMethod.Post
}
