/*
 * Start route of the sign-in graph; origin defaults to null, so SignInRoute() is valid.
 */
package sdk.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data class SignInRoute(
    val origin: String? = null,
) : Route
