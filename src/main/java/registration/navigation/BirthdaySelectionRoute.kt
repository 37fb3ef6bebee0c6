/*
 * Serializable navigation destination for birthday selection that carries the accumulated
 * RegistrationData forward as its only argument.
 */
package registration.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.registration.navigation.BirthdaySelectionRoute")
internal data class BirthdaySelectionRoute(
    val registrationData: RegistrationData,
) : Route
