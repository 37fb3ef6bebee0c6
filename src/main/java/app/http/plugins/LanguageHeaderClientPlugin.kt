/*
 * Sets the Accept-Language header on each request, using the value returned by the configured
 * provider.
 */
package app.http.plugins

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

val languagePlugin = createClientPlugin("LanguageHeaderClientPlugin", ::LanguageHeaderConfig) {
    // The provider is called on every request, so language changes apply without rebuilding the
    // client.
    val languageProvider: () -> String = pluginConfig.languageProvider
    onRequest { request, _ ->
        request.header(HttpHeaders.AcceptLanguage, languageProvider())
    }
}
