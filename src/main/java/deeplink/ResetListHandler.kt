/*
 * Opens the global search screen. When a stack is requested, the dashboard screen opens first with
 * the incoming pop mode, and search then uses PopNothing.
 */
package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class ResetListHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.dashboard.navigateToDashboardScreen(popMode = popMode)

        navigator.screen.navigateToGlobalSearchScreen(
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
