package sdk.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * The "check your mail" step after a login link was requested for email.
 */
@Serializable
internal data class SwitchToMailRoute(val origin: String? = null, val email: String) : Route
