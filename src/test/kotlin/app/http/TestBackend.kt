/*
 * Sets up what a test needs to send requests through the app's real HttpClient. It starts
 * BackendStub, points appContext and AppSettings at it, and starts Koin with the few singletons
 * the client's plugins look up. start must run before client is used, since client is only built
 * once Koin is up; stop tears down Koin and then the stub. MemoryAuth and AnonymousUsers fill the
 * AuthRepository and UserRepository roles and call back through the same client, so refreshes and
 * anonymous-user creation appear in the stub's request log.
 */
package app.http

import account.AuthRepository
import account.UserRepository
import androidx.test.core.app.ApplicationProvider
import app.account.Credentials
import app.analytics.events.UserCreatedEvent
import app.core.CachePolicy
import app.core.appContext
import app.core.http.HttpClientProvider
import app.di.ConfigKey
import app.plugin.HttpClient
import app.settings.AppSettings
import app.user.model.AnonymousUser
import co.touchlab.kermit.CommonWriter
import co.touchlab.kermit.LogWriter
import io.ktor.client.call.body
import io.ktor.client.plugins.cache.storage.CacheStorage
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.InstallationIdRepository
import stubs.backend.BackendStub

/**
 * Basic token sent on public calls; tests compare recorded headers against it.
 */
const val APP_TOKEN = "app-token"

/** The stand-in backend, the app's real HttpClient and the few Koin entries its plugins read. */
class TestBackend {
    /**
     * BackendStub starts as soon as a TestBackend is constructed, before start is called.
     */
    val backend = BackendStub.start()
    val baseUrl = backend.baseUrl
    val auth = MemoryAuth(this)
    lateinit var client: HttpClient

    fun start(): TestBackend {
        // appContext and AppSettings.baseUrl are global, and both are set before the client is
        // built.
        appContext = ApplicationProvider.getApplicationContext()
        AppSettings.baseUrl = baseUrl
        // Only one Koin context can run at a time, so stop must be called between tests or the
        // next start throws.
        startKoin {
            modules(module {
                // Registers the same MemoryAuth instance the test holds, so tests can set
                // auth.credentials directly and the plugins see the change.
                single<AuthRepository> { auth }
                single<UserRepository> { AnonymousUsers(this@TestBackend) }
                single<InstallationIdRepository> { object : InstallationIdRepository { override val id = "install-1" } }
                single<CacheStorage> { CacheStorage.Unlimited() }
                single<LogWriter> { CommonWriter() }
                single(named(ConfigKey.BasicAuthToken)) { APP_TOKEN }
            })
        }
        // Built only after Koin is started and the base URL is set.
        client = HttpClientProvider.getHttpClient()
        return this
    }

    fun stop() {
        stopKoin()
        backend.stop()
    }

    /** Signs [email] in on the stand-in and stores its tokens as the app would. */
    fun signIn(email: String) {
        // BackendStub issues the tokens and holds the account ID. The !! throws if no user with
        // this email exists there.
        val tokens = backend.signIn(email)
        auth.credentials = Credentials(backend.user(email)!!.accountId, accessToken = tokens.accessToken,
            accessTokenExpiresAt = tokens.expiresAt, refreshToken = tokens.refreshToken)
    }
}

/** Credentials in memory; refresh through the stand-in's refresh endpoint with the app token. */
class MemoryAuth(private val env: TestBackend) : AuthRepository {
    /**
     * Volatile because the client's plugins may read or replace it on threads other than the
     * test's.
     */
    @Volatile var credentials: Credentials? = null
    override suspend fun signIn(credentials: Credentials) { this.credentials = credentials }
    override suspend fun getCredentials() = credentials
    override suspend fun isLoggedIn() = credentials?.accessToken != null
    override suspend fun signOut() { credentials = null }
    /**
     * Posts the current refresh token with the Basic app token. It copies the returned access
     * token, refresh token and expiry into the given credentials, keeping their account ID. A
     * missing field in the response throws through !!.
     */
    override suspend fun refreshCredentials(credentials: Credentials): Credentials? {
        val body = env.client.post("${env.baseUrl}/v1_1/public/user/authentication/credentials/refresh") {
            header(HttpHeaders.Authorization, "Basic $APP_TOKEN")
            contentType(ContentType.Application.Json)
            setBody(buildJsonObject { put("refreshToken", credentials.refreshToken) })
        }.body<JsonObject>()
        return credentials.copy(accessToken = body["access_token"]!!.jsonPrimitive.content,
            refreshToken = body["refresh_token"]!!.jsonPrimitive.content, accessTokenExpiresAt = body["expires_at"]!!.jsonPrimitive.long)
    }
}

/** Creates anonymous users on the stand-in; the rest is not used by the plugins. */
class AnonymousUsers(private val env: TestBackend) : UserRepository {
    /**
     * Posts with the app token to create an anonymous user and wraps the returned accountId. The
     * origin argument is not used.
     */
    override suspend fun getLoyaltyStatus(origin: UserCreatedEvent.Origin) =
        AnonymousUser(env.client.post("${env.baseUrl}/v2/public/user") { header(HttpHeaders.Authorization, "Basic $APP_TOKEN") }
            .body<JsonObject>()["accountId"]!!.jsonPrimitive.content)
    override suspend fun getUser(source: CachePolicy) = error("unused")
    override suspend fun findUserByEmail(email: String) = error("unused")
    override suspend fun requestMagicLink(email: String) = error("unused")
    override suspend fun createUser(loyaltyAccountId: String, email: String, magicToken: String, birthdateIso8601: String,
        countryCode: String, gender: String, firstName: String, lastName: String) = error("unused")
    override suspend fun linkLoyaltyAccount(loyaltyAccountId: String, email: String, magicToken: String) = error("unused")
    override suspend fun prefetch() = Unit
}
