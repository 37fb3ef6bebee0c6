/*
 * Serializable level record that holds current and maximum points, a level name and a colour
 * string, while levelPeriodMonths, nextLevelName and validTo may be null.
 */
package app.user.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkUserLevel(
  val pointsMax: Int,
  val pointsCurrent: Int,
  val levelName: String,
  val levelPeriodMonths: Int?,
  val nextLevelName: String?,
  val validTo: String?,
  val levelColor: String,
)
