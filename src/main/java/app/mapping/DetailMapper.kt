/*
 * Maps a network user level to the domain model, clamping points into a valid range and formatting
 * the expiry date.
 */
package app.mapping

import app.account.UserLevel
import app.format2.LocalizationHolder
import app.user.model.NetworkUserLevel
import kotlin.math.abs

fun NetworkUserLevel.toDetail(): UserLevel {
    // Example: pointsMax -5 becomes 0; with max 20, a current of 30 becomes 20.
    val pointsMax: Int = this.pointsMax.coerceAtLeast(0)
    val pointsCurrent: Int = this.pointsCurrent.coerceIn(0, pointsMax)
    // A negative current becomes the debit: current -7 gives pointsCurrent 0 and debit 7.
    val pointsDelta: Int = if (this.pointsCurrent >= 0) 0 else abs(this.pointsCurrent)

    // A null validTo stays null rather than being formatted.
    return UserLevel(
        pointsMax = pointsMax,
        pointsCurrent = pointsCurrent,
        levelName = this.levelName,
        levelPeriodMonths = this.levelPeriodMonths,
        nextLevelName = this.nextLevelName,

        validTo = this.validTo?.let { validTo ->
            LocalizationHolder.plainFormatter.format(validTo)
        },

        levelColor = this.levelColor,
        debit = pointsDelta
    )
}
