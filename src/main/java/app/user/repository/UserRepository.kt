/*
 * Talks to the account backend over HTTP for registration, magic-token sign-in and loading the
 * current user, implementing the account module's user repository interface. The public endpoints
 * are posted with basic auth and a JSON body that carries the client id and secret, and their
 * responses are mapped into domain types. getUser uses the stored credentials to choose between
 * loading the signed-in user from the private endpoint and building an anonymous user. That
 * private load goes through the file-level HttpClient.getUser extension, which
 * pollUserUntilNotPending repeats while the account is still pending.
 */
package app.user.repository

import account.AuthRepository
import account.UserRepository as AccountUserRepository
import app.account.MagicTokenResponse
import app.account.SignInResponse
import app.account.User
import app.analytics.events.UserCreatedEvent
import app.core.AppLogger
import app.core.CachePolicy
import app.core.InstallationId
import app.core.http.HttpException
import app.core.http.markAutoAuth
import app.core.http.setBasicAuth
import app.event.EventTracker
import app.mapping.toAuthState
import app.mapping.toDomain
import app.mapping.toUser
import app.settings.AppSettings
import app.user.model.NetworkUser
import app.user.model.AnonymousUser
import app.user.model.NetworkMagicTokenResponse
import app.user.model.NetworkSignInResponse
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

/**
 * Constructor values stay fixed for the instance. installationId supplies its id to the register
 * and link bodies, authRepository supplies and clears credentials, and trackingRepository only
 * receives the user-created event.
 */
class UserRepository(
    private val httpClient: HttpClient,
    private val basicAuthToken: String,
    private val baseUrl: String,
    private val clientId: String,
    private val clientSecret: String,
    private val installationId: InstallationId,
    private val authRepository: AuthRepository,
    private val trackingRepository: EventTracker,
) : AccountUserRepository {

    /**
     * Confirms a registration with the magic token and profile data and returns the resulting auth
     * state; birthdateIso8601 is passed through unchanged as the birthdate field.
     */
    override suspend fun createUser(
        loyaltyAccountId: String,
        email: String,
        magicToken: String,
        birthdateIso8601: String,
        countryCode: String,
        gender: String,
        firstName: String,
        lastName: String
    ): SignInResponse {
        val result = httpClient.post("$baseUrl/v1_1/public/user/register/confirm") {
            setBasicAuth(basicAuthToken)
            contentType(ContentType.Application.Json)

            val body = RegisterUserBody(
                clientId = clientId,
                clientSecret = clientSecret,
                magicToken = magicToken,
                installationId = installationId.id,
                loyaltyAccountId = loyaltyAccountId,
                email = email,
                country = countryCode,
                gender = gender,
                firstName = firstName,
                lastName = lastName,
                birthdate = birthdateIso8601
            )

            setBody(body)
        }

        // No status check is made here; the body is read as NetworkSignInResponse and mapped with
        // toAuthState.
        return result.body<NetworkSignInResponse>().toAuthState()
    }

    /**
     * Sends the same client-credentials-plus-email body as requestMagicLink, but to the token/data
     * path, and returns the mapped MagicTokenResponse.
     */
    override suspend fun findUserByEmail(email: String): MagicTokenResponse {
        val result = httpClient.post("$baseUrl/v1_1/public/user/token/data") {
            setBasicAuth(basicAuthToken)
            contentType(ContentType.Application.Json)

            val body = SignInUserBody(
                clientId = clientId,
                clientSecret = clientSecret,
                email = email
            )

            setBody(body)
        }

        return result.body<NetworkMagicTokenResponse>().toDomain()
    }

    override suspend fun requestMagicLink(email: String) {
        val result = httpClient.post("$baseUrl/v1_1/public/user/token") {
            setBasicAuth(basicAuthToken)
            contentType(ContentType.Application.Json)

            val body = SignInUserBody(
                clientId = clientId,
                clientSecret = clientSecret,
                email = email
            )

            setBody(body)
        }

        // Only 201 Created counts as success; any other status, including 200 OK, throws a plain
        // Throwable whose message holds the status description.
        if (result.status != HttpStatusCode.Created) throw Throwable(
            message = "201 expected but server responded with ${result.status.description}"
        )
    }

    /**
     * Records a user-created event and then returns a newly constructed AnonymousUser without any
     * network call, so the accountId that getUser reads is whatever AnonymousUser() holds.
     */
    override suspend fun getLoyaltyStatus(origin: UserCreatedEvent.Origin): AnonymousUser {
        try {
            trackingRepository.trackProviderEvent(UserCreatedEvent(origin))
        } catch (error: Throwable) {
            // Tracking errors are ignored.
        }

        return AnonymousUser()
    }

    /**
     * Calls getUser with its default cache policy and discards the result, so its side effects,
     * such as sign-out on timeout, still apply.
     */
    override suspend fun prefetch() {
        getUser()
    }

    /**
     * With an access token the method returns the polled remote user directly from inside the if
     * branch. Without one, the branch yields an account id for a locally built anonymous user.
     */
    override suspend fun getUser(source: CachePolicy): User {
        val credentials = authRepository.getCredentials()

        val accountId = if (credentials?.accessToken != null) {
            return try {
                // Polling waits 2 seconds between attempts, so at most about 30 attempts fit into
                // this 60-second limit, and fewer if requests are slow; the stored email replaces
                // the one from the server.
                withTimeout(timeout = 60.seconds) {
                    pollUserUntilNotPending(
                        source = source
                    ).copy(email = credentials.email)
                }
            } catch (error: TimeoutCancellationException) {
                // A user who stays pending past the limit is signed out before the timeout is
                // rethrown to the caller.
                authRepository.signOut()
                throw error
            }
        } else {
            // A stored loyalty account id takes precedence; only when none is stored is
            // getLoyaltyStatus called, which also tracks a user-created event with origin GetUser.
            credentials?.loyaltyAccountId ?: getLoyaltyStatus(
                origin = UserCreatedEvent.Origin.GetUser
            ).accountId
        }

        // The anonymous user carries only the account id and any stored email; level, customer id,
        // salutation and names stay null.
        return User(
            accountId = accountId,
            signInStatus = User.AccountState.Anonymous,
            level = null,
            customerId = null,
            email = credentials?.email,
            salutation = null,
            firstName = null,
            lastName = null,
        )
    }

    /**
     * Has no attempt limit of its own; it ends only when the status leaves Pending or when the
     * caller's withTimeout cancels it during a delay or a request.
     */
    private suspend fun pollUserUntilNotPending(source: CachePolicy): User {
        var user = httpClient.getUser(source)

        while (user.signInStatus == User.AccountState.Pending) {
            AppLogger.debug { "User is still in pending state. Trying again in a moment." }

            delay(2.seconds)

            user = httpClient.getUser(source)
        }

        return user
    }

    /**
     * Links a given [loyaltyAccountId] to a specific user [email] through the Commit Magic Token process.
     *
     * Returns a [SignInResponse] with the user account details if the linking is successful.
     */
    override suspend fun linkLoyaltyAccount(
        loyaltyAccountId: String,
        email: String,
        magicToken: String
    ): SignInResponse {
        try {
            val result = httpClient.post("$baseUrl/v1_1/public/user/register/preConfirm") {
                setBasicAuth(basicAuthToken)
                contentType(ContentType.Application.Json)

                val body = CommitMagicTokenBody(
                    clientId = clientId,
                    clientSecret = clientSecret,
                    installationId = installationId.id,
                    loyaltyAccountId = loyaltyAccountId,
                    email = email,
                    magicToken = magicToken
                )

                setBody(body)
            }

            return result.body<NetworkSignInResponse>().toAuthState()
        } catch (e: HttpException) {
            // A 409 Conflict response is read as a sign-in response; any other error,
            // or a body that cannot be read, rethrows the original exception.
            if (e.response.status == HttpStatusCode.Conflict) {
                try {
                    return e.response.body<NetworkSignInResponse>().toAuthState()
                } catch (ignored: Throwable) {
                    throw e
                }
            }
            throw e
        }
    }
}

/**
 * Loads the current user from the private v2 endpoint by building and executing a GET request by
 * hand; the host comes from AppSettings.baseUrl, not from the repository's baseUrl.
 */
private suspend fun HttpClient.getUser(source: CachePolicy): User {
    val url = "${AppSettings.baseUrl}/v2/private/user"
    val request = HttpRequestBuilder()
    request.url(url)
    // The cache policy adjusts the request before it is sent, and markAutoAuth flags it; no basic
    // auth header is set here, unlike on the public calls.
    source.applyTo(request)
    request.markAutoAuth()
    request.method = HttpMethod.Get
    val httpCall = HttpStatement(request, this)
    val response = httpCall.execute()
    val call = response.call
    val typeInfo = typeInfo<NetworkUser>()
    // The body is read as a nullable NetworkUser and then cast, so an empty body makes the cast
    // throw instead of producing a user.
    val networkUser = call.bodyNullable(typeInfo) as NetworkUser
    return networkUser.toUser()
}
