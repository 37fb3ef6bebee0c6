/*
 * Opens the components screen. When a stack is requested, the club screen opens first with the
 * incoming pop mode, and the components screen then uses PopNothing.
 */
package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class ComponentsHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.account.navigateToClubScreen(popMode = popMode)

        navigator.components.navigateToComponentsScreen(
            if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
