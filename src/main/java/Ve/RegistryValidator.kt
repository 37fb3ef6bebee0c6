package Ve

import app.strings.CoreStrings
import input.DateInputFormatter

/**
 * Accepts [value] when the date input formatter can convert it.
 */
class RegistryValidator {

    fun validate(value: String): ValidationResult {
        val formatter = DateInputFormatter()
        // Only a null from toIsoDateString makes the value invalid; the converted string is
        // discarded.
        return if (formatter.toIsoDateString(value) != null) ValidationResult.Valid
        else ValidationResult.Invalid(CoreStrings.instance.invalidDate().key)
    }
}
