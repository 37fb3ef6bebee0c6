/*
 * Serializable destination for the anonymous-user loading screen; signedOut defaults to false.
 */
package logout

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class FetchAnonymousUserLoadingRoute(
    val signedOut: Boolean = false,
) : Route
