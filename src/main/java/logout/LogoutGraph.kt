/*
 * Serializable route object without arguments, representing the logout graph.
 */
package logout

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object LogoutGraph : Route
