/*
 * Turns a UserLevel into localized status texts and a validity check. Each text function picks
 * German or international strings from LanguageSettings and fills a format's placeholders with
 * point gaps, level names, month counts or dates. The period end is read from validTo, and the
 * period start is derived by stepping back levelPeriodMonths; isValidFromNear compares that start
 * with today's UTC date from the passed Clock, so results depend on that clock.
 */
package app.account

import app.core.LanguageSettings
import app.core.replacePlaceholders
import app.format2.LocalizationHolder
import app.strings.GermanLocalization
import app.strings.InternationalLocalization
import kotlin.math.abs
import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

fun UserLevel.validityText(clock: Clock = Clock.System): String {
    val strings =
        if (LanguageSettings.isGerman()) {
            GermanLocalization()
        } else {
            InternationalLocalization()
        }

    // The target is pointsMax plus debit, so with pointsMax 1000, debit 200 and pointsCurrent 700
    // the texts below show a gap of 500.
    val currentPoints = this.pointsMax + this.debit

    if (nextLevelName != null) {
        return strings.formats.daysToNextLevel.replacePlaceholders(arrayOf(
            currentPoints - pointsCurrent,
            nextLevelName
        ))
    }

    // The branches run in order: a period starting within a day of today wins, then a remaining
    // point gap, and only a reached target shows the day after validTo.
    if (levelPeriodMonths != null && validTo != null) {
        return if (isValidFromNear(clock)) {
            strings.formats.levelValidNow.replacePlaceholders(arrayOf(this.levelName))
        } else if (pointsCurrent < currentPoints) {
            strings.formats.validityInDays.replacePlaceholders(arrayOf(
                currentPoints - pointsCurrent,
                levelName,
                levelPeriodMonths
            ))
        } else {
            val formattedDate =
                LocalizationHolder.plainFormatter.format(validToLocalDate()?.plus(1, DateTimeUnit.DAY).toString())
            strings.formats.validFromSentence.replacePlaceholders(arrayOf(levelName, formattedDate, levelPeriodMonths))
        }
    }

    return ""
}

fun UserLevel.nextLevelText(): String {
    if (nextLevelName == null && validTo != null) {
        val strings =
            if (LanguageSettings.isGerman()) {
                GermanLocalization()
            } else {
                InternationalLocalization()
            }

        return strings.formats.validToText.replacePlaceholders(arrayOf(validTo))
    }
    return ""
}

private fun UserLevel.validFromLocalDate(): LocalDate? {
    if (this.levelPeriodMonths == null) return null

    val validToDate = validToLocalDate() ?: return null
    return validToDate.minus(levelPeriodMonths, DateTimeUnit.MONTH)
}

// Takes the date part of validTo and reads it as midnight UTC.
private fun UserLevel.validToLocalDate(): LocalDate? {
    if (validTo == null) return null

    // The unformatted value must start with ten characters in ISO year-month-day form, otherwise
    // slice or Instant.parse throws.
    val string = "${LocalizationHolder.plainFormatter.unformat(validTo).slice(0 until 10)}T00:00:00.000Z"
    return Instant.parse(string).toLocalDateTime(TimeZone.UTC).date
}

// True when the level period started less than two days away from today.
private fun UserLevel.isValidFromNear(clock: Clock): Boolean {
    val levelValidFrom = validFromLocalDate() ?: return false

    val today = clock.now().toLocalDateTime(TimeZone.UTC).date

    // daysUntil is signed, so abs counts the start as near whether it lies one day before, on, or
    // one day after today.
    return abs(levelValidFrom.daysUntil(today)) < 2
}

fun UserLevel.isValidNow(clock: Clock = Clock.System): Boolean {
    if (nextLevelName != null) return true

    // Without a next level, this compares pointsCurrent against pointsMax alone, not the
    // debit-adjusted target used in validityText.
    return !this.isValidFromNear(clock) && pointsCurrent < this.pointsMax
}
