/*
 * Holds the plugin's language provider, which defaults to a fixed German locale.
 */
package app.http.plugins

class LanguageHeaderConfig {
    var languageProvider: () -> String = {
        "de-DE"
    }
}
