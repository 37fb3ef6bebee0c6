package Ve

import app.di.ModuleSource
import app.strings.CoreStrings
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.yearsUntil
import org.koin.core.component.inject

/**
 * Accepts a date whose start of day lies at least 18 years before the injected [Clock]'s now.
 */
class AgeValidator : ModuleSource {

    private val config: Clock by inject()

    fun validateAge(value: String): ValidationResult {
        val deal = Instant.parse(value)
        // Drops the time of day by taking midnight of the parsed instant's local date in the
        // system time zone.
        val date = deal.toLocalDateTime(TimeZone.currentSystemDefault()).let {
            LocalDateTime(it.year, it.month, it.day, 0, 0, 0, 0)
                .toInstant(TimeZone.currentSystemDefault())
        }
        // Whole years from that midnight until now, so a value of exactly 18 years passes.
        val years = date.yearsUntil(config.now(), TimeZone.currentSystemDefault())
        return if (years >= 18) ValidationResult.Valid
        else ValidationResult.Invalid(CoreStrings.instance.invalidAge().key)
    }
}
