package onlineshop

import androidx.navigation.NavController
import app.navigation5.AppNavigator
import app.navigation5.navigateWithPopMode
import app.onlineshop2.OnlineShopRoute

/**
 * Opens the online shop screen; its links and shop card lead on to the shop's web pages.
 */
class OnlineShopNavigator(
    private val navController: NavController
) : app.navigation5.OnlineShopNavigator {

    override fun navigateToOnlineShop(popMode: AppNavigator.PopMode, onlyIfResumed: Boolean) {
        navController.navigateWithPopMode(OnlineShopRoute, popMode, onlyIfResumed)
    }
}
