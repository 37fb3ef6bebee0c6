package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class CodeRedirectHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.checkoutNavigator.navigateToDealsScreen(popMode = popMode)

        navigator.checkoutNavigator.navigateToAddBrivaRoScreen(
            brivaRoCode = uri.getQueryParameter("code"),
            popMode = if (shouldCreateStack()) PopNothing.instance else popMode
        )
    }
}
