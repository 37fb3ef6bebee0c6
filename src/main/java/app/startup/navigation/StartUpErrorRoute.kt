/*
 * Serializable route for the start-up error screen, carrying the step that failed plus an HTTP
 * status code and a not-connected flag.
 */
package app.startup.navigation

import androidx.navigation.NavType
import app.core.ui.Route
import app.startup2.StartUpStep
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers that leave out the status code or connection flag get 0 and false.
 */
@Serializable
@SerialName("com.velrolio.startUp.navigation.StartUpErrorRoute")
data class StartUpErrorRoute(
    val failedStartUpStep: StartUpStep,
    val httpStatusCode: Int = 0,
    val notConnected: Boolean = false
) : Route {
    companion object {
        // Nav type mapping needed to pass the enum step as a route argument
        val typeMap: Map<KType, NavType.EnumType<StartUpStep>> =
            mapOf(typeOf<StartUpStep>() to NavType.EnumType(StartUpStep::class.java))
    }
}
