/*
 * Defines an argument-free serializable navigation Route as a singleton object.
 */
package deals.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.deals.navigation.ZendaTiaRoute")
object ZendaTiaRoute : Route
