/*
 * Defines the serializable map search route, whose filters field is declared as ISearchFilters
 * with a PoiSearchFilters default, and the NavType that carries that field as a JSON argument.
 * MapNavGraph passes navTypeMap when it registers MapSearchRoute.
 */
package app.map.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.core.ui.Route
import app.search4.ISearchFilters
import app.search4.PoiSearchFilters
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Route to the map screen with search filters applied.
 * @param searchFilters The search filters used to fill out the map UI
 */
@Serializable
@SerialName("com.velrolio.map.navigation.MapSearchRoute")
data class MapSearchRoute(
    val searchFilters: ISearchFilters = PoiSearchFilters(),
    val isNested: Boolean = false
) : Route {

    companion object {
        /**
         * The map is keyed on the declared type ISearchFilters rather than on PoiSearchFilters, so
         * every value, including the default, is written and read through
         * ISearchFilters.serializer().
         */
        val navTypeMap =
            mapOf(
                typeOf<ISearchFilters>() to object : NavType<ISearchFilters>(false) {
                    override fun get(bundle: Bundle, key: String) =
                        bundle.getString(key)?.let { Json.decodeFromString(ISearchFilters.serializer(), it) }

                    override fun parseValue(value: String) =
                        Json.decodeFromString(ISearchFilters.serializer(), value)

                    override fun put(bundle: Bundle, key: String, value: ISearchFilters) =
                        bundle.putString(key, Json.encodeToString(ISearchFilters.serializer(), value))

                    // The Uri-encoded form is used only inside route strings. parseValue decodes
                    // plain JSON, and put and get keep the value unencoded in the bundle.
                    override fun serializeAsValue(value: ISearchFilters) =
                        Uri.encode(Json.encodeToString(ISearchFilters.serializer(), value))
                }
            )
    }
}
