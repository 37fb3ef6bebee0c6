/*
 * Serializable loading-screen route; email is required, while origin is nullable with no default.
 */
package sdk.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data class LoadingRoute(val origin: String?, val email: String) : Route
