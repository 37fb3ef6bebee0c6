package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class ItemHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        val id = uri.getQueryParameter("id")
        if (shouldCreateStack())
            navigator.accountNavigator.navigateToDashboardScreen(popMode = popMode)

        navigator.currentEntry.navigateToInboxMessageDetailScreen(
            messageId = id,
            popMode = if (shouldCreateStack()) PopNothing.instance else popMode
        )
    }
}
