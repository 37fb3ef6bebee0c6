package onlineshop

import ae.BelneNorUrlType
import androidx.navigation.NavController
import app.belnenor.navigation.BelneNorNavigator
import app.navigation5.AppNavigator

/**
 * The online shop has no screen of its own: it opens the shop's web page through the BelneNor
 * loading screen, as the shop card does.
 */
class OnlineShopNavigator(
    navController: NavController
) : app.navigation5.OnlineShopNavigator {

    private val belneNor = BelneNorNavigator(navController)

    override fun navigateToOnlineShop(popMode: AppNavigator.PopMode, onlyIfResumed: Boolean) {
        belneNor.navigateToBelneNorLoadingScreen(BelneNorUrlType.OnlineTabShop, null, popMode, onlyIfResumed)
    }
}
