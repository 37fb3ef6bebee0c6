/*
 * Declares a serializable route whose single argument is a FilterItemScreenArgs object. It also
 * supplies the type map the navigation library needs to turn that object into strings and back.
 * The NavType in the map uses the default kotlinx Json instance for both bundle storage and route
 * strings.
 */
package search.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.core.ui.Route
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import search.filter.FilterItemScreenArgs
import kotlin.reflect.typeOf

@Serializable
data class FilterItemSelectionRoute(val filterItemScreenArgs: FilterItemScreenArgs) : Route {
    companion object {

        private val json = Json

        // Passes the screen arguments through navigation as JSON text.
        val typeMap = mapOf(typeOf<FilterItemScreenArgs>() to object : NavType<FilterItemScreenArgs>(false) {

                // Returns null when the bundle has no string under the key; otherwise it decodes
                // the stored JSON.
                override fun get(bundle: Bundle, key: String): FilterItemScreenArgs? {
                    return bundle.getString(key)?.let {
                        json.decodeFromString<FilterItemScreenArgs>(it)
                    }
                }

                override fun parseValue(value: String): FilterItemScreenArgs {
                    return json.decodeFromString<FilterItemScreenArgs>(value)
                }

                override fun put(bundle: Bundle, key: String, value: FilterItemScreenArgs) {
                    bundle.putString(key, json.encodeToString<FilterItemScreenArgs>(value))
                }

                // URI-encodes the JSON so its braces, quotes and commas can sit inside a route
                // string.
                override fun serializeAsValue(value: FilterItemScreenArgs): String {
                    return Uri.encode(json.encodeToString<FilterItemScreenArgs>(value))
                }
            })
    }
}
