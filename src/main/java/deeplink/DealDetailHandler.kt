/*
 * Opens a deal's detail screen behind a sign-in check, optionally on top of the deals screen. A
 * missing or blank dealId is only logged as a warning, and navigation still goes ahead with that
 * empty or blank id.
 */
package deeplink

import app.tracking.model2.Origin
import app.core.AppLogger
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.navigation5.AppNavigator.PopMode.PopNothing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class DealDetailHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    private fun dealIdErrorMessage() = "Invalid Deal Detail Deeplink navigation: Param dealId must be given!"

    override fun handle() {
        // A new main-dispatcher scope with a supervisor job is built on each call and handed to
        // withSignInCheck.
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        if (shouldCreateStack())
            navigator.brivaRo.navigateToDealsScreen(popMode = popMode)
        
        val dealId = uri.getQueryParameter("dealId").orEmpty()
        if (dealId.isBlank()) AppLogger.warn { dealIdErrorMessage() }

        // Only the detail navigation runs inside the lambda given to withSignInCheck; the deals
        // parent has already opened before the check.
        navigator.withSignInCheck(scope, UserLoginOrigin.DeepLink, false) {
            navigator.brivaRo.navigateToDealDetailScreen(
                dealId = dealId,
                origin = Origin.Deals,
                popMode = if (shouldCreateStack()) PopNothing else popMode
            )
        }
    }
}
