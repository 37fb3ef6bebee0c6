/*
 * Serializable route object that identifies the nested authentication navigation graph.
 */
package app.authentication.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable internal data object AuthenticationGraph : Route
