/*
 * Holds a user's level progress: point totals, level names, validity and an optional point debit.
 */
package app.account

data class UserLevel(
    val pointsMax: Int,
    val pointsCurrent: Int,
    val levelName: String,
    val levelPeriodMonths: Int?,
    val nextLevelName: String?,
    val validTo: String?,
    val levelColor: String,
    val debit: Int = 0,
)
