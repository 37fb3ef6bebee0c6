/*
 * Serializable argument-free object route that identifies the navigation graph holding the web
 * destinations.
 */
package app.belnenor.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.web.navigation.WebGraph")
internal data object WebGraph : Route
