package app.settings

import java.util.Base64

/**
 * The app's build settings: backend addresses, client credentials for development, log and
 * feature flags. The base URL and SSO URL point at this machine; the system properties app.baseUrl
 * and app.ssoUrl, read once on first use, or the setters override them before the HTTP client and
 * Koin read them.
 */
object AppSettings {

    var baseUrl: String = System.getProperty("app.baseUrl") ?: "http://127.0.0.1:8080"

    private var ssoUrlOverride: String? = System.getProperty("app.ssoUrl")

    /**
     * Unless set, the sso path under the current base URL.
     */
    var ssoUrl: String
        get() = ssoUrlOverride ?: "$baseUrl/sso"
        set(value) {
            ssoUrlOverride = value
        }

    const val privacyPolicyVersion: Int = 1

    val instance: AppSettings
        get() = this

    fun baseUrl(): String = baseUrl

    fun ssoUrl(): String = ssoUrl

    fun clientId(): String = "shop-app-dev"

    fun clientSecret(): String = "dev-client-secret"

    fun ssoClientId(): String = "shop-app-sso-dev"

    /**
     * Base64 of "clientId:clientSecret", sent after "Basic " where no access token applies.
     */
    fun basicAuthToken(): String =
        Base64.getEncoder().encodeToString("${clientId()}:${clientSecret()}".toByteArray())

    fun getBasicAuth(): String = basicAuthToken()

    fun clientHeader(): String = basicAuthToken()

    fun basicAuthCredentials(): String = basicAuthToken()

    fun devToolsEnabled(): Boolean = true

    fun devLoginEmail(): String = "dev@example.org"

    fun devLoginAccountId(): String = "dev-account-1"

    fun currentPrivacyPolicyVersion(): Int = privacyPolicyVersion

    fun retryCount(): Int = 3

    fun isLogEnabled(): Boolean = true

    fun logTag(): String = "ShopApp"

    /**
     * "verbose", "critical" or anything else for silent.
     */
    fun logLevel(): String = "verbose"

    fun environment(): String = "development"

    fun buildType(): String = "debug"

    /**
     * The settings id of the consent service.
     */
    fun endpoint(): String = "dev-consent-settings"

    fun tagFieldId(): Int = 1

    fun pelteNorResultStoreEnabled(): Boolean = true

    fun pelteNorResultAmountEnabled(): Boolean = true

    fun pelteNorResultDateEnabled(): Boolean = true

    fun pelteNorResultTimeEnabled(): Boolean = true
}
