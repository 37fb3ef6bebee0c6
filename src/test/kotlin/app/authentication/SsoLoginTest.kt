/*
 * Runs an SSO login end to end under Robolectric. TestBackend serves the OIDC endpoints, and Koin
 * points AuthenticationHelper's config at it. authorize() plays the browser step up to the
 * redirect, and the use cases exchange the code and log out through AuthenticationRepository. The
 * exchange sends the verifier that the last buildAuthUrl call created, so the URL must be built
 * first.
 */
package app.authentication

import app.authentication.usecase.AuthenticationUseCase
import app.authentication.usecase.LogoutUseCase
import app.authentication2.AuthenticationHelper
import app.core.Resource
import app.core.SharedPreferencesStore
import app.di.ConfigKey
import app.http.TestBackend
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The SSO login (PKCE code exchange) and its logout through the app's client against the stand-in's OIDC service. */
@RunWith(RobolectricTestRunner::class)
class SsoLoginTest {
    private lateinit var env: TestBackend
    private lateinit var repository: AuthenticationRepository

    @Before
    fun setUp() {
        env = TestBackend().start()
        // loadKoinModules adds to an already started Koin, so the SSO URL that the helper builds
        // from resolves to this backend.
        loadKoinModules(module {
            single(named(ConfigKey.SsoUrl)) { env.baseUrl }
            single(named(ConfigKey.SsoClientId)) { "app-client" }
            single(named(ConfigKey.LanguageKey)) { "en-GB" }
        })
        repository = AuthenticationRepository(SharedPreferencesStore(), env.client, env.baseUrl, "app-client")
    }

    @After
    fun tearDown() = env.stop()

    /** Opens the auth URL as the browser would and returns the code from the redirect to the app. */
    private fun authorize(): String {
        val connection = URL(AuthenticationHelper.buildAuthUrl() + "&login_hint=ben@example.com").openConnection() as HttpURLConnection
        // The redirect points at the app's URI, so it is read from Location instead of being
        // followed.
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        assertTrue(location, location.startsWith(AuthenticationHelper.REDIRECT_URI))
        return AuthenticationHelper.extractAuthCode(location)!!
    }

    @Test
    fun `code and verifier give tokens that logout then revokes once`() = runBlocking {
        // Arguments are evaluated left to right, so authorize() builds the URL and its verifier
        // before requireCodeVerifier() reads it.
        val result = AuthenticationUseCase(repository, authorize(), AuthenticationHelper.requireCodeVerifier()).observe().last()
        assertTrue(result.toString(), result is Resource.Success)

        assertTrue(LogoutUseCase(repository).observe().last() is Resource.Success)
        // single() also asserts that exactly one logout request arrived.
        val logout = env.backend.requestsTo("openid-connect/logout").single()
        assertTrue(logout.bodyText, logout.bodyText.contains("refresh_token="))
        assertTrue(logout.header("Authorization")!!.startsWith("Bearer "))
        // The stored tokens went with the first logout, so a second one has nothing to send.
        assertTrue(LogoutUseCase(repository).observe().last() is Resource.Error)
        // The failing second logout sent no request.
        assertEquals(1, env.backend.requestsTo("openid-connect/logout").size)
    }
}
