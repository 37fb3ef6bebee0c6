/*
 * Route with no arguments that opens the salutation screen, the registration graph's start.
 */
package registration.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.registration.navigation.SalutationRoute")
data object SalutationRoute : Route
