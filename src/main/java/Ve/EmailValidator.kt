package Ve

import app.strings.CoreStrings

/**
 * Accepts addresses of the form local@domain.tld whose domain does not start with "xn--" or a dot.
 */
class EmailValidator {

    fun validate(value: String): ValidationResult {
        return if (Regex("^[\\w.+\\-]+@(?!xn--|\\.)[\\w.\\-]+(\\.[A-Za-z]{2,})$").matches(value)) ValidationResult.Valid
        else ValidationResult.Invalid(CoreStrings.instance.invalidEmail().key)
    }
}
