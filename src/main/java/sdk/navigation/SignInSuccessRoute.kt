/*
 * Serializable route of the sign-in success step; origin defaults to null.
 */
package sdk.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data class SignInSuccessRoute(val origin: String? = null) : Route
