/*
 * Opens the add screen under brivaRo with the "code" query parameter, which is null when it is
 * absent. When a stack is requested, the deals screen opens first, and only that screen gets the
 * incoming pop mode.
 */
package deeplink

import app.navigation5.AppNavigator.PopMode.PopNothing

internal class CodeRedirectHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        if (shouldCreateStack())
            navigator.brivaRo.navigateToDealsScreen(popMode = popMode)

        navigator.brivaRo.navigateToAddBrivaRoScreen(
            code = uri.getQueryParameter("code"),
            popMode = if (shouldCreateStack()) PopNothing else popMode
        )
    }
}
