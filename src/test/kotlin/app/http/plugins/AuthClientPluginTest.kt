/*
 * Checks how the app's HttpClient auth plugins choose paths and headers and recover from auth
 * failures, for requests marked with markAutoAuth. Each test builds a fresh TestBackend, sends
 * deal requests to the public path and then inspects what BackendStub recorded for /deal. The
 * cases are the app token versus a bearer token, one refresh and retry on 401, sign-out when the
 * refresh fails, and one shared anonymous user for parallel requests.
 */
package app.http.plugins

import app.account.Credentials
import app.core.http.HttpException
import app.core.http.markAutoAuth
import app.http.APP_TOKEN
import app.http.TestBackend
import io.ktor.client.request.get
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's HttpClient and its auth plugins against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthClientPluginTest {
    private lateinit var env: TestBackend
    /**
     * A getter, so each read returns the GET requests to /deal recorded so far, retries included.
     */
    private val deals get() = env.backend.requestsTo("/deal", "GET")

    @Before
    fun start() { env = TestBackend().start() }

    @After
    fun stop() = env.stop()

    /**
     * Always asks for the public path; when signed in, the plugin sends it to the private path
     * instead, as the first test shows.
     */
    private fun getDeals() = runBlocking { env.client.get("${env.baseUrl}/v1_1/public/deal") { markAutoAuth() } }

    @Test
    fun signedOutSendsAppTokenOnPublicPathSignedInSendsBearerOnPrivatePath() {
        // Credentials with an account ID but no access token count as signed out, so the request
        // stays public and carries the Basic app token.
        env.auth.credentials = Credentials(loyaltyAccountId = "acc-1")
        getDeals()
        assertEquals("/v1_1/public/deal", deals.last().path)
        assertEquals("Basic $APP_TOKEN", deals.last().header("authorization"))
        assertEquals("acc-1", deals.last().header("account-id"))

        env.signIn("anna@example.com")
        getDeals()
        assertEquals("/v1_1/private/deal", deals.last().path)
        assertEquals("Bearer ${env.auth.credentials!!.accessToken}", deals.last().header("authorization"))
    }

    @Test
    fun unauthorizedRefreshesOnceAndRetriesWithTheNewToken() {
        env.signIn("anna@example.com")
        val old = env.auth.credentials!!.accessToken
        // BackendStub now rejects the current access token, so the first deal request gets a 401.
        env.backend.expireAccessTokens()
        getDeals()
        assertEquals(1, env.backend.requestsTo("/credentials/refresh").size)
        // Two deal requests were made: the rejected one and the retry after the refresh.
        assertEquals(2, deals.size)
        assertNotEquals(old, env.auth.credentials!!.accessToken)
        assertEquals("Bearer ${env.auth.credentials!!.accessToken}", deals.last().header("authorization"))
    }

    @Test
    fun failedRefreshSignsOut() {
        env.signIn("anna@example.com")
        // With every token revoked, the refresh fails too, so the 401 reaches the caller as an
        // HttpException.
        env.backend.revokeAllTokens()
        val error = runCatching { getDeals() }.exceptionOrNull()
        assertEquals(401, (error as HttpException).statusCode)
        assertEquals(1, env.backend.requestsTo("/credentials/refresh").size)
        // The failed refresh cleared the stored credentials.
        assertNull(env.auth.credentials)
    }

    @Test
    fun missingAccountIdCreatesOneAnonymousUserForConcurrentRequests() {
        // Three requests start together while no credentials exist at all.
        runBlocking { (1..3).map { async { env.client.get("${env.baseUrl}/v1_1/public/deal") { markAutoAuth() } } }.awaitAll() }
        val accountId = env.auth.credentials!!.loyaltyAccountId
        // Only one anonymous user was created, so the other requests did not each post their own.
        assertEquals(1, env.backend.requestsTo("/v2/public/user", "POST").size)
        // All three requests carry the same account ID, the one stored from that single creation.
        assertTrue(deals.size == 3 && deals.all { it.header("account-id") == accountId })
    }
}
