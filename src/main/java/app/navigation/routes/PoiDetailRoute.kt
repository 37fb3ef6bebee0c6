/*
 * Describes the POI detail destination as a serializable route whose three arguments default to an
 * empty id and false flags.
 */
package app.navigation.routes

import androidx.lifecycle.SavedStateHandle
import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.pois.navigation.PoiDetailRoute")
data class PoiDetailRoute(
    val poiId: String = "",
    val isInMapContext: Boolean = false,
    val isNested: Boolean = false
) : Route {
    /**
     * Copies the three arguments into a SavedStateHandle under keys that match the property names.
     */
    fun toSavedState(): SavedStateHandle =
        SavedStateHandle(mapOf(
            "poiId" to poiId,
            "isInMapContext" to isInMapContext,
            "isNested" to isNested
        ))
}
