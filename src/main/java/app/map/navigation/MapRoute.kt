/*
 * Defines the serializable map route and the NavType that lets its PoiSearchFilters field travel
 * as a navigation argument. MapNavGraph passes navTypeMap when it registers MapRoute, and every
 * conversion goes through JSON.
 */
package app.map.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.core.ui.Route
import app.search4.PoiSearchFilters
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Route to the map screen.
 *
 * @param isNested Whether the map is shown nested
 * @param resetPosition Whether the map position is reset on launch
 * @param searchFilters The applied search filters
 */
@Serializable
@SerialName("com.velrolio.map.navigation.MapRoute")
data class MapRoute(
    val isNested: Boolean = false,
    val resetPosition: Boolean = true,
    val searchFilters: PoiSearchFilters = PoiSearchFilters()
) : Route {

    companion object {
        /**
         * The key must equal the field's declared type exactly, since a nullable PoiSearchFilters?
         * is a different KType. The false argument forbids null values.
         */
        val navTypeMap =
            mapOf(
                typeOf<PoiSearchFilters>() to object : NavType<PoiSearchFilters>(false) {

                    // Returns null when key holds no string. The default Json throws on keys
                    // PoiSearchFilters doesn't declare.
                    override fun get(bundle: Bundle, key: String): PoiSearchFilters? =
                        bundle.getString(key)?.let { Json.decodeFromString(PoiSearchFilters.serializer(), it) }

                    override fun parseValue(value: String) =
                        Json.decodeFromString(PoiSearchFilters.serializer(), value)

                    override fun put(bundle: Bundle, key: String, value: PoiSearchFilters) =
                        bundle.putString(key, Json.encodeToString(PoiSearchFilters.serializer(), value))

                    // Percent-encodes the JSON so its braces and quotes fit inside a route string,
                    // whereas put stores it unencoded.
                    override fun serializeAsValue(value: PoiSearchFilters): String =
                        Uri.encode(Json.encodeToString(PoiSearchFilters.serializer(), value))
                }
            )
    }
}
