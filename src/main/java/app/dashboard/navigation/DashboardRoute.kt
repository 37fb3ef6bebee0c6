package app.dashboard.navigation

import androidx.navigation.NavType
import app.core.ui.Route
import app.dashboard.model.DashboardMode
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

/**
 * With the Standard default, DashboardRoute() and the graph start both open standard mode.
 */
@Serializable
data class DashboardRoute(
    val mode: DashboardMode = DashboardMode.Standard,
) : Route {
    companion object {
        // Tells the navigation library how to put the enum argument into the route.
        val registeredTypes = mapOf(
            typeOf<DashboardMode>() to NavType.EnumType(DashboardMode::class.java),
        )
    }
}
