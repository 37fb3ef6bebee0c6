/*
 * Declares the online shop's type-safe navigation route and registers its screen in a
 * NavGraphBuilder.
 */
package app.onlineshop2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
data object OnlineShopRoute : Route

fun NavGraphBuilder.registerOnlineShopGraph() {
    composable<OnlineShopRoute> { OnlineShopScreen() }
}
