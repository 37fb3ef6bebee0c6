/*
 * Holds one Ktor client on the OkHttp engine, built when HttpClientProvider is first used and
 * returned by every getHttpClient call. configureHttpClient applies the shared setup with the
 * device language tag and the user agent and then leaves the engine at its defaults.
 */
package app.core.http

import app.core.getLanguageTag
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig

object HttpClientProvider {

    private val httpClient: HttpClient =
        HttpClient(OkHttp) {
            configureHttpClient(this)
        }

    fun getHttpClient(): HttpClient = httpClient
}

private fun configureHttpClient(config: HttpClientConfig<OkHttpConfig>) {
    // The lambda reads the language tag on each call; userAgent() is evaluated once here.
    config.configureCommons({ getLanguageKey() }, userAgent())
    config.engine {
        configureEngine()
    }
}

private fun getLanguageKey(): String {
    return getLanguageTag()
}

// Engine defaults are used as they are.
private fun OkHttpConfig.configureEngine() {
}
