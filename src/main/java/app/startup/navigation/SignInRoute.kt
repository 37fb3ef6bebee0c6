/*
 * Serializable sign-in route carrying an optional origin, null by default, under a fixed serial
 * name.
 */
package app.startup.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.startUp.navigation.SignInRoute")
data class SignInRoute(val origin: String? = null) : Route
