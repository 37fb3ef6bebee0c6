/*
 * Maps countries to German and English display labels plus an API value, finds an entry from
 * either label, and lists the labels in the current language.
 */
package app.account

import app.core.LanguageSettings

enum class Country(val labelDe: String, val labelEn: String, val apiValue: String) {
    None("Land auswählen", "Select country", ""),
    De("Deutschland", "Germany", "de"),
    At("Österreich", "Austria", "at"),
    Ch("Schweiz", "Switzerland", "ch"),
    Cn("China", "China", "cn"),
    Fr("Frankreich", "France", "fr"),
    Gb("Großbritannien", "Great Britain", "gb"),
    It("Italien", "Italy", "it"),
    Kr("Korea", "Korea", "kr"),
    Nl("Niederlande", "Netherlands", "nl"),
    Pl("Polen", "Poland", "pl"),
    Ru("Russland", "Russia", "ru"),
    Es("Spanien", "Spain", "es"),
    Cz("Tschechien", "Czech Republic", "cz"),
    Ae("Vereinigte Arabische Emirate", "United Arab Emirates", "ae"),
    Other("andere EU Länder", "other EU countries", "other"),
    /**
     * Shares the API value "other" with Other, so that value alone cannot tell the two apart.
     */
    OtherNonEu("andere Nicht-EU-Länder", "other non EU countries", "other"),
    ;

    companion object CountryLookup{
        /**
         * Exact, case-sensitive match against either language; returns the first entry in
         * declaration order, or null.
         */
        fun findByLabel(country: String): Country? {
            return entries.firstOrNull { it.labelDe == country || it.labelEn == country }
        }

        /**
         * Recomputed on every read, omitting None and using the language set at that moment.
         */
        val labels : List<String>
            get() =
                entries.filterNot{ it == None }.map { if (LanguageSettings.isGerman()) it.labelDe else it.labelEn }

    }
}
