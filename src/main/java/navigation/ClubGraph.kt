/*
 * Serializable route that identifies the nested graph whose start is ClubRoute.
 */
package navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.club.navigation.ClubGraph")
data object ClubGraph : Route
