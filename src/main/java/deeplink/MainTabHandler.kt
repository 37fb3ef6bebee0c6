package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class MainTabHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.accountNavigator.navigateToDashboardScreen(popMode = popMode)

        navigator.accountNavigator.navigateToTeasersScreen(
            popMode = if (shouldCreateStack()) PopNothing.instance else popMode
        )
    }
}
