/*
 * Opens the inbox message detail for the uri's "id" parameter, optionally on top of the dashboard
 * screen, which then gets the incoming pop mode.
 */
package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class ItemHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        // If there is no id, nothing opens at all, not even the dashboard parent.
        val id = uri.getQueryParameter("id") ?: return
        if (shouldCreateStack())
            navigator.dashboard.navigateToDashboardScreen(popMode = popMode)

        navigator.inbox.navigateToInboxMessageDetailScreen(
            messageId = id,
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
