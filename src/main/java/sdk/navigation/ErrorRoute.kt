/*
 * Serializable route for the error screen; every field has a default, so ErrorRoute() needs no
 * arguments.
 */
package sdk.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorRoute(
    val origin: String? = null,
    val httpStatusCode: Int = 0,
    val isMagicTokenError: Boolean = false,
    val isAlreadySignedIn: Boolean = false,
    val email: String? = null,
) : Route
