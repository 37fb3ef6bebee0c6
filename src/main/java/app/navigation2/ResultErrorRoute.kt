/*
 * Serializable navigation route carrying an image path and whether that image is cropped, both
 * required.
 */
package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.pelteNor.navigation.ResultErrorRoute")
data class ResultErrorRoute(val imagePath: String, val isCropped: Boolean) : Route
