/*
 * Serializable navigation route carrying a deal status code, a login flag, optional terms and
 * validity texts and a title; its companion maps StatusCode to an enum NavType.
 */
package deals.navigation

import androidx.navigation.NavType
import app.core.ui.Route
import app.deals4.DealResponse.DealStatus.StatusCode
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

@Serializable
internal data class BrivaRoHelpRoute(
	val code: StatusCode,
	val isLoggedIn: Boolean,
	val termsOfUse: String?,
	val validUntil: String?,
	val brivaRoTitle: String,
) : Route {
	companion object {
		// Navigation argument type for the enum-typed route parameter
		val typeMap = mapOf(typeOf<StatusCode>() to NavType.EnumType(StatusCode::class.java))
	}
}
