/*
 * Builds a web URL for the assigned belneNorUrlType from four parts: the rewritten base URL, an
 * optional language segment, the type's path, and the type's own query parameters. A refreshed
 * token and a development flag may be added to those parameters. belneNorUrlType must be assigned
 * before observe runs, or it throws.
 */
package belnenor

import account.AuthRepository
import app.core.Flavor
import app.core.LanguageSettings
import app.core.Resource
import app.core.createResultFlow
import app.core.http.NoInternetException
import ae.BelneNorUrlType
import auth.refresh.TokenRefresher
import kotlinx.coroutines.flow.Flow

/**
 * read the web url with belnenor information
 */

class GetBelneNorUrlUseCase(
    private val belneNorRepository: TokenRefresher,
    private val authRepository: AuthRepository,
    private val baseUrl: String,
    private val buildEnvironment: Flavor
) : BaseBelneNorUseCase() {
    override lateinit var belneNorUrlType: BelneNorUrlType

    override fun observe(): Flow<Resource<String>> = createResultFlow {
        if (!::belneNorUrlType.isInitialized) throw IllegalArgumentException("urlType must be set")

        //the token is optional: a missing connection is rethrown, any other failure just leaves the token out
        val token = try {
            authRepository.getCredentials()?.refreshToken?.let { belneNorRepository.refresh(it) }
        } catch (e: NoInternetException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        // For "help/?x=1&y", the path is "help/" and the query is "x=1&y"; anything after a second
        // '?' is dropped.
        val urlPath = belneNorUrlType.path.split("?").first()
        val urlQueryParamsAsString = belneNorUrlType.path.split("?").drop(1).firstOrNull()
        val urlQueryParams = urlQueryParamsAsString?.parseQueryParams() ?: mapOf()

        buildString {
            if (!belneNorUrlType.isCustom) {
                // "appbackend-staged" is replaced first, because the reverse order would turn it
                // into "www-staged".
                append(
                    baseUrl.replace("appbackend-staged", "www").replace("appbackend", "www")
                        .removeSuffix("/")
                )
                append("/")

                if (belneNorUrlType.injectLanguage) {
                    append(if (LanguageSettings.isGerman()) "de/" else "en/")
                }
            }

            // Custom types skip the base URL and language segment, so the path is used as given.
            append(urlPath.removeSuffix("/"))

            // External types get no '?' and lose both their own query parameters and the token.
            if (!belneNorUrlType.isExternal) {
                append("?")
                // Insertion order is kept: parsed parameters first, then ocm_smart, which
                // overrides a parsed key of that name, then letMeIn.
                val builtQueryParams = mutableMapOf<String, String>().apply {
                    putAll(urlQueryParams)
                    token?.let { this["ocm_smart"] = it.token }
                    if (buildEnvironment == Flavor.Development) this["letMeIn"] = "true"
                }

                // Blank values render as the bare key, so {x=1, y=""} becomes "x=1&y".
                append(builtQueryParams
                    .map { "${it.key}${if (it.value.isBlank()) "" else "=${it.value}"}" }
                    .joinToString(separator = "&"))
            }
        }
    }

    private fun String.parseQueryParams(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        split("&".toRegex())
            .dropLastWhile { it.isEmpty() } //Remove trailing empty parameter &&
            .forEach {
                // "a=b=c" keeps key "a" and value "b", a segment without '=' gets an empty value,
                // and a repeated key keeps its first value.
                val parts = it.split('=')
                val key = parts.elementAtOrElse(0) { "" }
                val value = parts.elementAtOrElse(1) { "" }
                if (!result.containsKey(key)) {
                    result[key] = value
                }
            }
        return result
    }
}
