/*
 * Opens the teasers screen. When a stack is requested, the dashboard screen opens first with the
 * incoming pop mode, and the teasers screen then uses PopNothing.
 */
package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class MainTabHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.dashboard.navigateToDashboardScreen(popMode = popMode)

        navigator.dashboard.navigateToTeasersScreen(
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
