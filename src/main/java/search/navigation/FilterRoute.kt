/*
 * Defines the serializable route for the filter screen, whose filters argument travels as JSON
 * text. The three boolean flags default to false, so callers need only supply the filters. The
 * companion's type map must be passed when the destination is registered, so that navigation can
 * write and read that argument.
 */
package search.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.core.ui.Route
import app.search4.ISearchFilters
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class FilterRoute(
    val isSearchScreenSkipped: Boolean = false,
    val isInMapContext: Boolean = false,
    val initialStateEnabled: Boolean = false,
    val searchFilters: ISearchFilters,
) : Route {
    companion object {
        // Nav type that carries the search filters as JSON
        val typeMap: Map<KType, NavType<ISearchFilters>> =
            mapOf(
                typeOf<ISearchFilters>() to
                    object : NavType<ISearchFilters>(
                        isNullableAllowed = false,
                    ) {
                        // Returns null when the bundle holds no string under the key; otherwise it
                        // decodes the JSON that put stored.
                        override fun get(
                            bundle: Bundle,
                            key: String,
                        ): ISearchFilters? = bundle.getString(key)?.let { Json.decodeFromString<ISearchFilters>(it) }

                        override fun parseValue(value: String): ISearchFilters = Json.decodeFromString<ISearchFilters>(value)

                        override fun put(
                            bundle: Bundle,
                            key: String,
                            value: ISearchFilters,
                        ) {
                            bundle.putString(key, Json.encodeToString<ISearchFilters>(value))
                        }

                        // The JSON is percent-encoded here because this value is placed into the
                        // route string, while put and get keep the raw JSON in the bundle.
                        override fun serializeAsValue(value: ISearchFilters): String = Uri.encode(Json.encodeToString<ISearchFilters>(value))
                    },
            )
    }
}
