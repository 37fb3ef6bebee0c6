package deals.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Route whose only argument is the terms-of-use text; unlike BrivaRoHelpRoute, it is never
 * null.
 */
@Serializable
internal data class BrivaRoTermsOfUseRoute(val termsOfUse: String) : Route
