/*
 * Builds a time-of-day greeting for a user, adding a salutation and last name when both are
 * available. The hour comes from a Clock resolved through Koin and is read in Berlin time; the
 * salutation maps to a localized title, and null maps to no title.
 */
package app.format2

import app.account.Salutation
import app.account.User
import app.core.LanguageSettings
import app.core.berlinTimeZone
import app.di.ModuleSource
import app.strings.GermanLocalization
import app.strings.InternationalLocalization
import app.strings.Localization
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.get

class GreetingBuilder : ModuleSource {

    /**
     * The localization is chosen once per instance, so a later language change needs a new
     * GreetingBuilder.
     */
    private val localization: Localization = if (LanguageSettings.isGerman()) GermanLocalization() else InternationalLocalization()

    fun format(value: User): String {
        val hour: Int = get<Clock>().now().toLocalDateTime(TimeZone.berlinTimeZone()).hour

        // Hours 3 to 11 give the morning greeting, 18 to 23 the evening one, and 0 to 2 plus 12 to
        // 17 the day one; at 02:30 the hour is 2, which gives goodDay.
        val timePhrase = when (hour) {
            in 3..11  -> localization.common().goodMorning()
            in 18..23 -> localization.common().goodEvening()
            else -> localization.common().goodDay()
        }


        val title = when (value.salutation) {
            Salutation.Mrs -> localization.common().salutationMrs()
            Salutation.Mr -> localization.common().salutationMr()
            null -> null
        }

        // The name is added only with a title and a non-blank last name, so a Mr with a blank last
        // name gets just the phrase and an exclamation mark.
        return when {
            title != null && !value.lastName.isNullOrBlank() ->
                "$timePhrase $title ${value.lastName}!"
            else -> "$timePhrase!"
        }

    }
}
