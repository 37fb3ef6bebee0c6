/*
 * Assembles the common Ktor client setup. configureCommons installs logging, no-retry, JSON
 * negotiation, the user agent, the app's header and status-code plugins and an HTTP cache, then
 * turns on expectSuccess and a response validator. Request-builder helpers set account,
 * installation and authorization headers and toggle an auto-auth attribute. A CacheStorage from
 * ModuleProvider backs the cache, and on cache failure the validator fetches one again and
 * refreshes it if it is a SessionRefresher. Failed calls leave as HttpException,
 * NoInternetException or the original error.
 */
package app.core.http

import app.core.AppLogger
import app.core.EventBus
import app.core.LogSettings
import app.core.getOsName
import app.core.getOsVersion
import app.core.getPackageName2
import app.core.getVersionCode
import app.core.getVersionName
import app.di.ModuleProvider
import app.http.plugins.HttpStatusCodeConfig
import app.http.plugins.LanguageHeaderConfig
import app.http.plugins.authClientPlugin
import app.http.plugins.commonClientPlugin
import app.http.plugins.httpStatusCodeClientPlugin
import app.http.plugins.installationIdPlugin
import app.http.plugins.languagePlugin
import app.http.plugins.missingAccountIdPlugin
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.cache.HttpCache
import io.ktor.client.plugins.cache.InvalidCacheStateException
import io.ktor.client.plugins.cache.storage.CacheStorage
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.AttributeKey
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.component.get

/**
 * Assigning replaces any value already set for the header.
 */
internal fun HttpRequestBuilder.setAccountId(id: String) {
    headers["Account-Id"] = id
}

internal fun HttpRequestBuilder.setAppInstallationId(id: String) {
    headers["App-Installation-Id"] = id
}

internal fun HttpRequestBuilder.setBasicAuth(token: String) {
    headers[HttpHeaders.Authorization] = "Basic $token"
}

internal fun HttpRequestBuilder.setBearerAuth(token: String) {
    headers[HttpHeaders.Authorization] = "Bearer $token"
}

/**
 * hasAutoAuth reports true only after markAutoAuth and before this removal.
 */
internal fun HttpRequestBuilder.removeAutoAuth() {
    attributes.remove(autoAuthKey)
}

internal fun HttpRequestBuilder.hasAutoAuth() = attributes.contains(autoAuthKey)

internal fun HttpRequestBuilder.markAutoAuth() = attributes.put(autoAuthKey, Unit)

/**
 * A new instance is made on each call; HttpStatusCode compares by value, so instances still match.
 */
internal fun HttpStatusCode.Companion.AppUpdateRequired(): HttpStatusCode {

    return HttpStatusCode(921, "App Update Required")

}

/**
 * Shared by content negotiation and any caller of getJson, so changes to its options affect both.
 */
internal val json = Json { configureJsonOptions() }

@JvmName("jsonInstance")
internal fun getJson(): Json = json

/**
 * Built from app version name, package, build code and OS name and version, computed when called.
 */
internal fun userAgent(): String =
    "shopclient/${getVersionName()} (${getPackageName2()}; build:${getVersionCode()}; ${getOsName()} ${getOsVersion()})"



/**
 * Maps the app's three log levels onto Ktor levels; Verbose logs headers but not bodies.
 */
private fun LoggingConfig.configureLogging() {

    logger = Logger.ANDROID
    level = when (LogSettings.level) {
        LogSettings.LogLevel.Verbose -> LogLevel.HEADERS
        LogSettings.LogLevel.Critical -> LogLevel.INFO
        LogSettings.LogLevel.Silent -> LogLevel.NONE
    }
}

/**
 * Failed requests go straight to the validator once, without being repeated.
 */
private fun HttpRequestRetryConfig.configureRetry() {
    noRetry()
}

private fun ContentNegotiationConfig.configureJson() = json(json)

/**
 * The language header comes in as a function so it can be read again later; the user agent is a
 * fixed string.
 */
internal fun <T : HttpClientEngineConfig> HttpClientConfig<T>.configureCommons(acceptLanguageHeader: () -> String, userAgentHeader: String) {
    install(Logging) {
        configureLogging()
    }
    install(HttpRequestRetry) {
        configureRetry()
    }
    install(ContentNegotiation) {
        configureJson()
    }
    install(UserAgent) {
        configureUserAgent(userAgentHeader)
    }
    install(languagePlugin) {
        configureAcceptLanguage(acceptLanguageHeader)
    }
    install(missingAccountIdPlugin)
    install(commonClientPlugin)
    install(installationIdPlugin)
    install(httpStatusCodeClientPlugin) {
        configureHealthEndpoint()
    }
    install(authClientPlugin)
    install(HttpCache) {
        configureAuthPlugin()
    }
    // Makes non-2xx responses throw ResponseException subclasses, which the validator then
    // converts.
    expectSuccess = true
    HttpResponseValidator { configureResponseValidator() }
}

private fun LanguageHeaderConfig.configureAcceptLanguage(acceptLanguageHeader: () -> String) {
    languageProvider = acceptLanguageHeader
}

private fun UserAgentConfig.configureUserAgent(userAgentHeader: String) {
    agent = userAgentHeader
}

/**
 * Public and private cache entries both go to storage from ModuleProvider.
 */
private fun HttpCache.Config.configureAuthPlugin() {
    val refresher: CacheStorage = ModuleProvider.get()
    publicStorage(refresher)
    privateStorage(refresher)
}

/**
 * The health path is excluded, and a response carrying the 921 status posts
 * AppUpdateRequiredEvent.
 */
private fun HttpStatusCodeConfig.configureHealthEndpoint() {
    allowedStatusCodes = listOf(HttpStatusCode.AppUpdateRequired())
    excludedPaths = listOf("health")
    responseHandler = { response: HttpResponse ->
        reportUpdateRequired(response)
    }
}

private fun reportUpdateRequired(response: HttpResponse) {
    EventBus.sendEvent(EventBus.Event.AppUpdateRequiredEvent)
}

private fun HttpCallValidatorConfig.configureResponseValidator() {
    handleResponseExceptionWithRequest { cause, _ ->
        if (cause is InvalidCacheStateException) {
            AppLogger.warn(cause, "HttpResponseValidator") { "Http cache invalid. Clearing..." }

            val refresher: CacheStorage = ModuleProvider.get()
            (refresher as? SessionRefresher)?.refresh()

            throw cause
        }

        // Only ResponseException yields an HttpException; e.g. a 404 with errorType "X" becomes
        // statusCode 404, errorCode "X".
        when (val exception = HttpException.fromKtorException(cause)) {
            null -> {
                cause.toString().apply {
                    // Anything else is matched on its text, so an iOS -1009 or an Android
                    // UnknownHostException becomes NoInternetException.
                    if ((contains("NSURLErrorDomain") && contains("-1009")) // network is not available on iOS
                        || contains("java.net.UnknownHostException") // network is not available on Android
                    ) {
                        throw NoInternetException("Not connected to internet", cause)
                    } else throw cause
                }
            }
            else -> {
                throw exception
            }
        }
    }
}

/**
 * Decoding tolerates unknown keys and lenient syntax, while encoding writes defaults and leaves
 * out null properties.
 */
private fun JsonBuilder.configureJsonOptions() {
    encodeDefaults = true
    ignoreUnknownKeys = true
    prettyPrint = false
    isLenient = true
    // Nulls or unknown enum values fall back to the property's default when it has one.
    coerceInputValues = true
    explicitNulls = false
    allowStructuredMapKeys = false
}

private val autoAuthKey = AttributeKey<Unit>("auto-auth")
