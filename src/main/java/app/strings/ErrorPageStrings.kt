/*
 * Supplies fixed German error-page texts; callers read them through ErrorTextsSource, and
 * ErrorPageStrings holds the values.
 */
package app.strings

interface ErrorTextsSource {
    val pageLoadFailedMessage: String
    val retryLabel: String
    val cancelLabel: String
    val genericErrorTitle: String
}

/**
 * Only code in the same module can construct this, because the constructor is internal.
 */
class ErrorPageStrings internal constructor() : ErrorTextsSource {
    override val pageLoadFailedMessage: String =
        "Die Seite konnte nicht geöffnet werden. Bitte erneut versuchen."
    override val retryLabel: String = "Erneut versuchen"
    override val cancelLabel: String = "Abbrechen"
    override val genericErrorTitle: String = "Etwas ist schief gelaufen"
}
