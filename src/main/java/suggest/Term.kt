package suggest

/**
 * A term with a language
 */
data class Term(val value: String, val language: String?)
