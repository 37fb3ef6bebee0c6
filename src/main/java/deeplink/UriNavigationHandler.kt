/*
 * Opens the BelneNor loading screen with the full uri as a custom path and no language injection.
 * When a stack is requested, the online shop opens first with the incoming pop mode, and the
 * loading screen uses PopNothing.
 */
package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing
import ae.BelneNorUrlType

internal class UriNavigationHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.onlineShop.navigateToOnlineShop(popMode)

        navigator.belneNor.navigateToBelneNorLoadingScreen(
            type = BelneNorUrlType.Custom(path = uri.toString(), injectLanguage = false),
            null,
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
