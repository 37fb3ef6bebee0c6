/*
 * Key of the nested graph that holds the benefit code screens.
 */
package app.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object QuariDexGraph : Route
