/*
 * Describes the stores screen destination, whose single argument is carried as JSON text through a
 * custom navigation type. In a route string the JSON is URI-encoded. In a Bundle it is stored
 * unencoded, and get and parseValue decode it back with the same serializer. The typeMap has to
 * accompany this route when it is registered.
 */
package search.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.core.ui.Route
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import search.filter.StoresScreenArgs

@Serializable
data class StoresRoute(
    val storesScreenArgs: StoresScreenArgs,
) : Route {
    companion object {
        val typeMap = mapOf(
            typeOf<StoresScreenArgs>() to object : NavType<StoresScreenArgs>(isNullableAllowed = false) {
                override fun get(
                    bundle: Bundle,
                    key: String,
                ): StoresScreenArgs? {
                    // Returns null when the key is absent. Malformed JSON makes the decoder throw.
                    return bundle.getString(key)?.let {
                        Json.decodeFromString(StoresScreenArgs.serializer(), it)
                    }
                }

                override fun serializeAsValue(value: StoresScreenArgs): String {
                    // URI-encoding keeps the JSON's quotes and braces intact inside the route
                    // string.
                    return Uri.encode(Json.encodeToString(StoresScreenArgs.serializer(), value))
                }

                override fun parseValue(value: String): StoresScreenArgs {
                    return Json.decodeFromString(StoresScreenArgs.serializer(), value)
                }

                override fun put(
                    bundle: Bundle,
                    key: String,
                    value: StoresScreenArgs,
                ) {
                    // The Bundle copy is plain JSON without URI encoding, matching what get
                    // decodes.
                    bundle.putString(key, Json.encodeToString(StoresScreenArgs.serializer(), value))
                }
            },
        )
    }
}
