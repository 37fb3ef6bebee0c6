/*
 * Serializable navigation destination without arguments for the implicit logout screen.
 */
package logout

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object ImplicitLogoutRoute : Route
