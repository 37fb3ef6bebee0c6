package registration.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result step of the registration: success or error, read from registrationData.
 */
@Serializable
@SerialName("com.velrolio.registration.navigation.RegistrationStatusRoute")
internal data class RegistrationStatusRoute(
    val registrationData: RegistrationData,
) : Route
