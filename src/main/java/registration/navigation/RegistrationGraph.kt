/*
 * Route naming the nested navigation graph that groups the registration screens.
 */
package registration.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.registration.navigation.RegistrationGraph")
data object RegistrationGraph : Route
