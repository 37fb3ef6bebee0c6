/*
 * Serializable route for the authentication screen, carrying an optional redirect URI that
 * defaults to null.
 */
package app.authentication.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable data class AuthenticationRoute(val redirectUri: String? = null) : Route
