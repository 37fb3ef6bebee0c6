/*
 * Pairs German and English text; localized picks one by the current language setting.
 */
package app.inbox.mapper

import app.core.LanguageSettings
import kotlinx.serialization.Serializable

@Serializable
data class LocalizedString(
    val de: String,
    val en: String
) {
    val localized: String
        get() = if (LanguageSettings.isGerman()) de else en
}
