/*
 * Serializable navigation destination without arguments for the app-update-required screen.
 */
package logout

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object AppUpdateRequiredRoute : Route
