package Ve

/**
 * Outcome of a text validation; [Invalid] carries the key of the error message.
 */
sealed class ValidationResult {
    object Valid : ValidationResult()
    /**
     * Holds a CoreStrings key, not the displayed text.
     */
    data class Invalid(val errorMessageKey: String) : ValidationResult()
}
