package app.startup.navigation

import androidx.navigation.NavType
import app.core.ui.Route
import app.startup2.StartUpStep
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

/**
 * Navigating here without a step starts the flow at MigrateV1, the default.
 */
@Serializable
data class StartUpRoute(
    val startUpStep: StartUpStep = StartUpStep.MigrateV1,
) : Route {
    companion object {
        // Type map so the enum argument can be carried in the navigation route
        val routes = mapOf(typeOf<StartUpStep>() to NavType.EnumType(StartUpStep::class.java))
    }
}
