/*
 * Defines a serializable summary destination that carries a code, an origin, a content object and
 * optional text. The companion map registers a custom NavType that keeps the content as a JSON
 * string in bundles and as URI-encoded JSON in routes. It also registers an enum type for the
 * origin.
 */
package app.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.core.ui.Route
import app.tracking.quaridex.QuariDexOrigin
import quaridex.QuariDexContent
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlin.reflect.KType
import kotlin.reflect.typeOf

@Serializable
internal data class SummaryRoute(
    val code: String,
    val origin: QuariDexOrigin,
    val content: QuariDexContent,
    val informationText: String? = null,
) : Route {
    companion object {
        // Navigation argument types; the content is passed as JSON
        val serializerMap = mapOf<KType, NavType<out Any>>(
            typeOf<QuariDexContent>() to object : NavType<QuariDexContent>(false) {
                override fun get(bundle: Bundle, key: String): QuariDexContent? =
                    bundle.getString(key)?.let { Json.decodeFromString<QuariDexContent>(it) }

                override fun parseValue(value: String): QuariDexContent =
                    Json.decodeFromString<QuariDexContent>(value)

                override fun put(bundle: Bundle, key: String, value: QuariDexContent) {
                    bundle.putString(key, Json.encodeToString(value))
                }

                // The value is URI-encoded because it becomes part of a route string, while put
                // and get store the raw JSON.
                override fun serializeAsValue(value: QuariDexContent): String =
                    Uri.encode(Json.encodeToString(value))
            },
            typeOf<QuariDexOrigin>() to NavType.EnumType(QuariDexOrigin::class.java),
        )
    }
}
