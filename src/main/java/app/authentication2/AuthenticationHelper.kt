package app.authentication2

import app.core.LanguageSettings
import app.di.ConfigKey
import app.di.ModuleSource
import dev.whyoleg.cryptography.CryptographyProvider
import dev.whyoleg.cryptography.algorithms.SHA256
import dev.whyoleg.cryptography.random.CryptographyRandom
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject
import org.koin.core.qualifier.named

object AuthenticationHelper : ModuleSource {
    // The app's own deep-link scheme (IntentHandler routes velrolio://authentication back here);
    // the token exchange must send the same value.
    const val REDIRECT_URI = "velrolio://authentication"

    // Read from the running Koin on each use: a Koin started again (each app test) may name another SSO address.
    private val ssoUrlLazy get() = inject<String>(named(ConfigKey.SsoUrl))

    private lateinit var codeVerifierInternal: String

    // Creates a fresh code verifier and returns the encoded hash of it
    private val codeChallenge: String
        get() {
            // Each read of codeChallenge replaces the stored verifier, so only the verifier from
            // the most recent challenge matches.
            codeVerifierInternal = base64UrlEncode(CryptographyRandom.nextBytes(32))

            val digest = CryptographyProvider.Default.get(SHA256).hasher()
            // runBlocking blocks the calling thread until the digest finishes.
            return base64UrlEncode(runBlocking { digest.hash(codeVerifierInternal.encodeToByteArray()) })
        }

    fun buildAuthUrl(): String {
        val clientId: String by inject(named(ConfigKey.SsoClientId))

        val frag = URLBuilder("$ssoUrl/realms/OCM/protocol/openid-connect/auth")
        frag.parameters.run {
            // Required parameters
            append("client_id", clientId)
            append("redirect_uri", REDIRECT_URI)
            append("scope", "openid")
            append("response_type", "code")

            append("ocmcontext", "ocm-de")
            append("ocmlanguage", if (LanguageSettings.isGerman()) "de" else "en")

            // Proof Key for Code Exchange by OAuth Public Clients
            append("code_challenge_method", "S256")
            // Read exactly once per call, so every new auth URL invalidates the verifier of any
            // earlier URL.
            append("code_challenge", codeChallenge)
        }
        return frag.buildString()
    }

    fun extractAuthCode(url: String): String? {
        // Returns null when the redirect carries no "code" parameter.
        return Url(url).parameters["code"]
    }

    // Throws if no code challenge has been generated yet
    fun requireCodeVerifier(): String {
        return codeVerifierInternal
    }

    internal val ssoUrl: String
        get() = ssoUrlLazy.value

    @OptIn(ExperimentalEncodingApi::class)
    private fun base64UrlEncode(bytes: ByteArray): String {
        // Swapping '+' and '/' and dropping '=' gives the URL-safe form; 32 bytes encode to 44
        // characters, or 43 without padding.
        return Base64.Default.encode(bytes)
            .replace("+", "-")
            .replace("/", "_")
            .replace("=", "")
    }
}
