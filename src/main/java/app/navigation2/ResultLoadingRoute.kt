/*
 * Serializable navigation route carrying an image path and a flag for whether it is cropped.
 */
package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data class ResultLoadingRoute(
    val imagePath: String,
    val isCropped: Boolean,
) : Route
