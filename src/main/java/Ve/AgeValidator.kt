package Ve

import Bk.Clock
import Bk.Instant
import Bk.LocalDateTime
import Bk.TimeZone
import Bk.toInstant
import Bk.toLocalDateTime
import Bk.yearsUntil
import Cb.ModuleSource
import Re.CoreStrings
import sl.inject

/**
 * Accepts a date whose start of day lies at least 18 years before the injected [Clock]'s now.
 */
class AgeValidator : ModuleSource {

    private val config: Clock by inject()

    fun validateAge(value: String): ValidationResult {
        val deal = Instant.parse(value)
        // Drops the time of day by taking midnight of the parsed instant's local date in
        // TimeZone.b().
        val date = deal.toLocalDateTime(TimeZone.b()).let {
            LocalDateTime(it.year, it.month, it.day, 0, 0, 0, 0)
                .toInstant(TimeZone.b())
        }
        // Whole years from that midnight until now, so a value of exactly 18 years passes.
        val years = date.yearsUntil(config.now(), TimeZone.b())
        return if (years >= 18) ValidationResult.Valid
        else ValidationResult.Invalid(CoreStrings.instance.invalidAge().key)
    }
}
