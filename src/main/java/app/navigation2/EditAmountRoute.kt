/*
 * Serializable navigation route carrying a Float amount that defaults to 0f, under a fixed serial
 * name.
 */
package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.pelteNor.navigation.EditAmountRoute")
data class EditAmountRoute(val amount: Float = 0f) : Route
