/*
 * Gives the "all" filter label per language: "Alle" in German, "All" in English.
 */
package app.strings

interface SearchTypeStrings {
    fun filterLabels(): FilterLabels
}

/**
 * Each filterLabels() call builds a new instance.
 */
class FilterLabels(private val all: String) {
    fun allLabel(): String = all
}

class GermanSearchTypeStrings : SearchTypeStrings {
    override fun filterLabels() = FilterLabels(all = "Alle")
}

class EnglishSearchTypeStrings : SearchTypeStrings {
    override fun filterLabels() = FilterLabels(all = "All")
}
