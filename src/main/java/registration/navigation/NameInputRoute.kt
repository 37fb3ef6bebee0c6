/*
 * Route to the name input screen, carrying the registration answers collected so far.
 */
package registration.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.registration.navigation.NameInputRoute")
data class NameInputRoute(val registrationData: RegistrationData) : Route
