/*
 * Checks the PKCE pieces of AuthenticationHelper against Koin-supplied SSO settings. It covers the
 * challenge and method in the auth URL, the verifier's length, the endpoint path, the redirect and
 * language parameters, and reading the code back from a redirect.
 */
package app.authentication2

import app.di.ConfigKey
import io.ktor.http.Url
import java.security.MessageDigest
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module

class AuthenticationHelperTest {

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single(named(ConfigKey.SsoUrl)) { "http://sso.test" }
                single(named(ConfigKey.SsoClientId)) { "app-client" }
                single(named(ConfigKey.LanguageKey)) { "en-GB" }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `challenge is the unpadded base64url SHA-256 of the verifier the token exchange will send`() {
        // Building the URL creates the verifier that the next line reads, so this order is
        // required.
        val url = Url(AuthenticationHelper.buildAuthUrl())
        val verifier = AuthenticationHelper.requireCodeVerifier()
        // A SHA-256 digest is 32 bytes, which unpadded base64url writes as 43 characters.
        val expected = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

        assertEquals(expected, url.parameters["code_challenge"])
        assertEquals("S256", url.parameters["code_challenge_method"])
        assertEquals(43, verifier.length)
        assertEquals(AuthenticationHelper.REDIRECT_URI, url.parameters["redirect_uri"])
        // Only the language part of the configured "en-GB" goes into the URL.
        assertEquals("en", url.parameters["ocmlanguage"])
    }

    @Test
    fun `every auth url replaces the verifier`() {
        AuthenticationHelper.buildAuthUrl()
        val first = AuthenticationHelper.requireCodeVerifier()
        val url = Url(AuthenticationHelper.buildAuthUrl())
        // The first URL's verifier is gone once a second URL is built, so a code exchange must use
        // the verifier of the latest URL.
        assertNotEquals(first, AuthenticationHelper.requireCodeVerifier())
        assertEquals("http://sso.test/realms/OCM/protocol/openid-connect/auth", url.toString().substringBefore('?'))
    }

    @Test
    fun `auth code is read from the redirect`() {
        assertEquals("abc", AuthenticationHelper.extractAuthCode("${AuthenticationHelper.REDIRECT_URI}?code=abc&state=x"))
        assertEquals(null, AuthenticationHelper.extractAuthCode(AuthenticationHelper.REDIRECT_URI))
    }
}
