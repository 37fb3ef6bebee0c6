/*
 * Pairs each number style with its grouping and decimal separators.
 */
package app.format

enum class NumberSeparator(val groupingSeparator: String, val decimalSeparator: String) {
    German(".", ","),
    International(",", ".");
}
