/*
 * Serializable object route naming the start-up navigation graph; it carries no arguments.
 */
package app.startup.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.startUp.navigation.StartUpGraph")
object StartUpGraph : Route
