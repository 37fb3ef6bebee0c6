/*
 * Serializable navigation destination without arguments for the anonymous-user fetch error screen.
 */
package logout

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object FetchAnonymousUserErrorRoute : Route
