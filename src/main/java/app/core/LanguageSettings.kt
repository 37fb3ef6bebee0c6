package app.core

import app.di.ConfigKey
import app.di.ModuleSource
import app.strings.GermanScreen
import org.koin.core.component.get
import org.koin.core.qualifier.named

object LanguageSettings : ModuleSource {

    private val loadLanguage: String
        get() {
            // The language is resolved from Koin on every access, so a changed binding is picked
            // up.
            return get<String>(named(ConfigKey.LanguageKey))
        }

    /**
     * Returns true if the language part of loadLanguage (before "-") is "de".
     * If there is no language part, "de" is assumed.
     */
    fun isGerman(): Boolean =
        loadLanguage.split("-")
            .getOrElse(0) { "de" }.lowercase() == "de"

    /**
     * Returns true if the region identifier is in (de, at, ch)
     *
     * The region is the part of loadLanguage after "-".
     * If there is no region after "-", default to "de".
     */
    fun hasDachRegion(): Boolean {
        // Without "-" there is no second element, so "fr" counts as region "de" (true), while
        // "en-US" gives "us" (false).
        val region = loadLanguage.split("-").getOrElse(1) { "de" }.lowercase()
        return region in DACH_CODES
    }

    private val DACH_CODES = setOf("de", "at", "ch")

    /**
     * Only the language part decides this; the region is ignored.
     */
    fun createCache(): app.strings.Screen =
        if (isGerman()) GermanScreen() else app.strings.DefaultScreen()

}
