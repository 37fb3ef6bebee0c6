package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class ResetListHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.accountNavigator.navigateToDashboardScreen(popMode = popMode)

        navigator.eventHandler.navigateToGlobalSearchScreen(
            popMode = if (shouldCreateStack()) PopNothing.instance else popMode
        )
    }
}
