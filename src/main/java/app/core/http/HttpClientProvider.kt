package app.core.http

import app.core.languageKey
import app.plugin.HttpClient
import io.ktor.client.HttpClientConfig

/**
 * Built once on first access, with the user agent fixed at creation and the language passed as a
 * lambda.
 */
val httpClient: HttpClient =
    HttpClient(Qh.a_2) {
        configureHttpClient(this)
    }

private fun configureHttpClient(config: HttpClientConfig<Qh.c_2>) {
    config.configureCommons({ getLanguageKey() }, userAgent())
    config.engine {
        configureEngine()
    }
}

private fun getLanguageKey(): String {
    return languageKey()
}

// Engine defaults are used as they are.
private fun Qh.c_2.configureEngine() {
}
