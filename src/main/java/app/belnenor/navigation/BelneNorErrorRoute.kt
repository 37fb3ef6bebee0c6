/*
 * Serializable destination for the error screen, carrying the shared belnenor navigation data.
 */
package app.belnenor.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class BelneNorErrorRoute(
  val navigationData: BelneNorNavigationData
) : Route
