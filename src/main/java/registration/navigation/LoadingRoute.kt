/*
 * Serializable loading destination in the registration flow whose only argument is the
 * RegistrationData gathered so far.
 */
package registration.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.registration.navigation.LoadingRoute")
internal data class LoadingRoute(
    val registrationData: RegistrationData,
) : Route
