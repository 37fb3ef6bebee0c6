/*
 * Defines the error destination, which carries a code, an origin and an error type. It also holds
 * the NavType map that navigation needs to encode the two enum properties.
 */
package app.navigation

import androidx.navigation.NavType
import app.core.ui.Route
import app.tracking.quaridex.QuariDexOrigin
import quaridex.QuariDexErrorType
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorRoute(
    val code: String,
    val origin: QuariDexOrigin,
    val errorType: QuariDexErrorType
) : Route {
    /**
     * getEnumSerializerMap is passed as typeMap when the destination is registered. Each key must
     * be the exact KType of a property.
     */
    companion object {
        // Navigation argument types for the enum properties of this route
        private val enumTypeMap: Map<KType, NavType.EnumType<out Enum<*>>> = mapOf(
            typeOf<QuariDexOrigin>() to NavType.EnumType(QuariDexOrigin::class.java),
            typeOf<QuariDexErrorType>() to NavType.EnumType(QuariDexErrorType::class.java)
        )

        fun getEnumSerializerMap(): Map<KType, NavType.EnumType<out Enum<*>>> = enumTypeMap
    }
}
