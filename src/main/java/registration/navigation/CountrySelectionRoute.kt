/*
 * Serializable navigation destination for country selection, carrying the RegistrationData
 * collected so far as its single route argument.
 */
package registration.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.registration.navigation.CountrySelectionRoute")
internal data class CountrySelectionRoute(
    val registrationData: RegistrationData,
) : Route
