/*
 * Supplies per-language tag labels and a cache language code. GermanScreen and DefaultScreen
 * return fixed German and English values.
 */
package app.strings

/**
 * Texts and language code of one app language, picked by LanguageSettings.createCache().
 */
interface Screen {
    fun tagLabels(): TagLabels
    fun getCacheLanguage(): CacheLanguage
}

/**
 * Holds two fixed labels; each tagLabels() call builds a new instance.
 */
class TagLabels(private val new: String, private val soon: String) {
    fun newLabel(): String = new
    fun soonLabel(): String = soon
}

enum class CacheLanguage(private val code: String) {
    German("de"),
    English("en");

    /**
     * Returns the two-letter code, "de" or "en".
     */
    fun getLanguageCode(): String = code
}

class GermanScreen : Screen {
    override fun tagLabels() = TagLabels(new = "Neu", soon = "Bald")
    override fun getCacheLanguage() = CacheLanguage.German
}

class DefaultScreen : Screen {
    override fun tagLabels() = TagLabels(new = "New", soon = "Soon")
    override fun getCacheLanguage() = CacheLanguage.English
}
