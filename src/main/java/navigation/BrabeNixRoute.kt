/*
 * Argument-free serializable route that addClubNavigation binds to AppNavGraph.brabeNixContent.
 */
package navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.club.navigation.BrabeNixRoute")
data object BrabeNixRoute : Route
