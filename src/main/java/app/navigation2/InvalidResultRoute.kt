/*
 * Argument-free navigation route, a serializable singleton identified by a fixed serial name.
 */
package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.pelteNor.navigation.InvalidResultRoute")
data object InvalidResultRoute : Route
