/*
 * Describes the search screen's navigation destination and its arguments, and supplies the type
 * map that lets the navigation library carry the two non-primitive arguments. The screen enum uses
 * the library's enum type, while the filters travel as JSON text: URI-encoded when written into a
 * route string, and stored as plain JSON in a Bundle. The typeMap must be supplied wherever this
 * route is registered, so that encoding and decoding use the same rules.
 */
package search.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.core.ui.Route
import app.search4.ISearchFilters
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import tracking.Tracker

@Serializable
data class SearchRoute(
    val screenName: Tracker.Screen,
    val isInMapContext: Boolean = false,
    val poiDealsTitle: String? = null,
    val title: Int = 0,
    val placeholder: Int = 0,
    val initialStateEnabled: Boolean = false,
    val searchFilters: ISearchFilters,
    val forceRefresh: Boolean = false,
) : Route {
    companion object {
        /**
         * Keys are the exact reflected types of the constructor properties. A property whose
         * custom type had no entry here could not be turned into a route argument.
         */
        val typeMap = mapOf(
            typeOf<Tracker.Screen>() to NavType.EnumType(Tracker.Screen::class.java),
            typeOf<ISearchFilters>() to object : NavType<ISearchFilters>(isNullableAllowed = false) {
                override fun get(
                    bundle: Bundle,
                    key: String,
                ): ISearchFilters? {
                    // Returns null when the Bundle holds no string under the key. Malformed JSON
                    // makes the decoder throw instead.
                    return bundle.getString(key)?.let {
                        Json.decodeFromString(ISearchFilters.serializer(), it)
                    }
                }

                // Uri.encode keeps JSON characters such as braces, quotes and slashes from
                // breaking the route string.
                override fun serializeAsValue(value: ISearchFilters): String {
                    return Uri.encode(Json.encodeToString(ISearchFilters.serializer(), value))
                }

                override fun parseValue(value: String): ISearchFilters {
                    return Json.decodeFromString(ISearchFilters.serializer(), value)
                }

                override fun put(
                    bundle: Bundle,
                    key: String,
                    value: ISearchFilters,
                ) {
                    bundle.putString(key, Json.encodeToString(ISearchFilters.serializer(), value))
                }
            },
        )
    }
}
