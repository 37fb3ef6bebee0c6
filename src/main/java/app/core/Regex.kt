package app.core

/**
 * Everything except ASCII letters, digits, German umlauts, ß and whitespace counts as invalid.
 */
private val invalidCharPattern = "[^a-zA-Z0-9äöüÄÖÜß\\s]".toRegex()

/**
 * Returns a sequence of positions of all characters in this string that match the invalid-character pattern.
 */
fun String.findInvalidCharPositions(): Sequence<Int> =
    invalidCharPattern.findAll(this).map { it.range.last }

/**
 * Removes all characters from this string that match the invalid-character pattern.
 */
fun String.removeInvalidChars(): String = replace(invalidCharPattern, "")

/**
 * Replaces the occurrences of the [placeholder] in this string, in order, with the replacements.
 */
fun String.replacePlaceholders(replacements: Array<Any>, placeholder: String = "%@"): String {
    var result = this
    for (argument in replacements) {
        result = result.replaceFirst(placeholder, argument.toString())
    }
    return result
}
