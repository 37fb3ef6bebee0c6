/*
 * Defines a serializable navigation destination that carries a code, an origin and a loading
 * action. Its companion map tells the navigation library how to encode the two enum-typed
 * arguments.
 */
package app.navigation

import androidx.navigation.NavType
import app.core.ui.Route
import app.tracking.quaridex.QuariDexOrigin
import quaridex.QuariDexLoadingAction
import kotlinx.serialization.Serializable
import kotlin.reflect.KType
import kotlin.reflect.typeOf

@Serializable
internal data class LoadingRoute(
    val code: String,
    val origin: QuariDexOrigin,
    val action: QuariDexLoadingAction,
) : Route {
    /**
     * The map is keyed by KType, so each entry matches the declared property type exactly.
     */
    companion object {
        // Navigation argument types for the enum fields of this route
        val serializerMap = mapOf<KType, NavType.EnumType<out Enum<*>>>(
            typeOf<QuariDexOrigin>() to NavType.EnumType(QuariDexOrigin::class.java),
            typeOf<QuariDexLoadingAction>() to NavType.EnumType(QuariDexLoadingAction::class.java),
        )
    }
}
