/*
 * Adds authentication to requests flagged for auto-auth, and retries once after refreshing
 * credentials when the bearer token is expired or rejected. handleRequest clears the flag, then
 * addAuthHeaders reads the stored credentials and sets a bearer token or, if there is none, the
 * configured basic token. Bearer requests get their public path rewritten and are sent unless the
 * token is already past expiry. After a 401 or a known expiry, lockAndRefresh refreshes the
 * credentials behind a shared mutex, and a copy of the request is sent with fresh headers.
 */
package app.http.plugins

import account.AuthRepository
import app.analytics.events.LogoutImplicitEvent
import app.core.AppLogger
import app.core.EventBus
import app.core.http.HttpException
import app.core.http.hasAutoAuth
import app.core.http.removeAutoAuth
import app.core.http.setBasicAuth
import app.core.http.setBearerAuth
import app.di.ConfigKey
import app.di.ModuleSource
import app.session.TrackingController
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.Send
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.encodedPath
import io.ktor.util.AttributeKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Clock
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import tracking.Tracker

internal object AuthClientPluginHelper : ModuleSource {

    /**
     * One-shot marker that addAuthHeaders sets when the stored token is already past expiry;
     * handleRequest reads it and removes it.
     */
    private val accessTokenExpiredKey = AttributeKey<Unit>("access-token-expired")
    /**
     * Shared by all requests through this object, so concurrent failures start only one refresh
     * while the others wait.
     */
    private val mutex = Mutex()

    private fun isBearerAuth(request: HttpRequestBuilder): Boolean {
        // A missing header counts as an empty string, so it is not bearer; the match ignores case,
        // so "Bearer x" and "BEARER x" both pass.
        val authHeader = request.headers[HttpHeaders.Authorization] ?: ""
        return authHeader.startsWith("bearer", ignoreCase = true)
    }

    private fun rewritePublicPath(request: HttpRequestBuilder) {
        val originalPath = request.url.encodedPath
        val privatePath = originalPath.replace("/public/", "/private/", ignoreCase = true)

        // Every "/public/" segment becomes "/private/", e.g. "/v2/public/user" becomes "/v2/private/user".
        if (originalPath.contains("/public/", ignoreCase = true)) {
            request.url.encodedPath = privatePath
        }
    }

    private suspend fun refreshCredentials() {

        val auth = get<AuthRepository>()

        try {
            // A null from getCredentials or refreshCredentials throws here and reaches the catch,
            // where, not being an HttpException, it is only rethrown.
            val credentials = auth.getCredentials()!!
            val refreshed = auth.refreshCredentials(credentials)
            auth.signIn(refreshed!!)
            return
        } catch (throwable: Throwable) {

            val exception = throwable as? HttpException

            // Only a 401 from the refresh call itself signs the user out; network or other server
            // errors are rethrown without cleanup.
            if (exception?.response?.status == HttpStatusCode.Unauthorized) {

                // Each cleanup step is wrapped on its own, so one failing does not skip the rest
                // or replace the error rethrown below.
                runCatching {
                    auth.signOut()
                }
                runCatching {
                    get<TrackingController>().stop()
                }
                runCatching {
                    get<Tracker>().trackProviderEvent(
                        event = LogoutImplicitEvent()
                    )
                }
                runCatching {
                    EventBus.sendEvent(EventBus.Event.AuthenticationRequiredEvent)
                }
            }

            throw throwable
        }
    }

    private suspend fun lockAndRefresh() {
        // tryLock does not suspend: the first caller runs the refresh, and callers arriving
        // meanwhile take the waiting branch.
        if (mutex.tryLock()) {
            try {
                // Refresh failures are logged and swallowed, so handleRequest still goes on to its
                // single retry.
                runCatching {
                    refreshCredentials()
                }.onFailure { error ->
                    AppLogger.warn(error) {
                        "Failed to refresh access token"
                    }
                }
            } finally {
                mutex.unlock()
            }
        } else {
            // Waiters poll once a second until the holder unlocks, then return without refreshing;
            // e.g. three requests hitting 401 together cause one refresh, not three.
            while (mutex.isLocked) {
                delay(1_000)
            }
        }
    }

    private fun addAuthRequestHeader(token: String?, request: HttpRequestBuilder, headers: HeadersBuilder) {
        // Only null selects basic auth; any non-null token, even an empty one, is sent as bearer.
        when (token) {
            null -> {
                val basicAuthToken: String by inject(named(ConfigKey.BasicAuthToken))
                request.setBasicAuth(
                    token = basicAuthToken,
                )
            }

            else -> request.setBearerAuth(token)
        }
    }

    private suspend fun addAuthHeaders(request: HttpRequestBuilder) {

        val auth = get<AuthRepository>()
        val credentials = auth.getCredentials()
        val token = credentials?.accessToken
        val expiresAt = credentials?.accessTokenExpiresAt
        val now = Clock.System.now()

        // expiresAt is compared as epoch milliseconds: expiresAt 1000 with now 1500 is expired,
        // while equal values are not; with no token or no expiry, only a server 401 can trigger a
        // refresh.
        val tokenIsExpired = token != null
                && expiresAt != null
                && expiresAt < now.toEpochMilliseconds()

        if (tokenIsExpired) {
            request.attributes.put(
                key = accessTokenExpiredKey,
                value = Unit
            )
        }

        request.headers {
            addAuthRequestHeader(
                token = token,
                request = request,
                headers = this
            )
        }
    }

    /**
     * Sends a flagged request at most twice: once normally, and once more after a refresh if the
     * first reply was 401 or was skipped due to expiry.
     */
    suspend fun handleRequest(sender: Send.Sender, request: HttpRequestBuilder): HttpClientCall {

        if (!request.hasAutoAuth()) {
            return sender.proceed(request)
        }

        request.removeAutoAuth()
        addAuthHeaders(request)

        // Basic-auth requests are sent once with no path rewrite and no refresh, even on 401.
        if (!isBearerAuth(request)) {
            return sender.proceed(request)
        }

        rewritePublicPath(request)

        val accessTokenExpired = request.attributes.contains(accessTokenExpiredKey)

        // A token already known to be expired skips the first attempt and goes straight to refreshing
        val firstTryResult = when {
            accessTokenExpired -> {
                request.attributes.remove(accessTokenExpiredKey)
                null
            }

            else -> sender.proceed(request)
        }

        when {

            // Any status other than 401, including other errors, is returned unchanged.
            firstTryResult != null && firstTryResult.response.status != HttpStatusCode.Unauthorized -> {
                return firstTryResult
            }

            else -> {
                lockAndRefresh()
            }
        }

        // The copy keeps the rewritten private path, and its auth headers come from the
        // credentials stored after the refresh.
        val retryRequest = HttpRequestBuilder().takeFrom(request)
        addAuthHeaders(retryRequest)

        // The retry result is returned whatever its status; no further refresh is tried.
        return sender.proceed(retryRequest)
    }

}
