package deeplink

import app.tracking.model2.Origin
import app.core.AppLogger
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.navigation5.AppNavigator.PopMode.PopNothing
import pk.M_2
import pk.V0_2
import pk.c0_2

class DealDetailHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    private fun dealIdErrorMessage() = "Invalid Deal Detail Deeplink navigation: Param dealId must be given!"

    override fun handle() {
        val scope = M_2.a(c0_2.c().T0(V0_2.b(null, 1, null)))
        if (shouldCreateStack())
            navigator.checkoutNavigator.navigateToDealsScreen(popMode = popMode)
        
        val dealId = uri.getQueryParameter("dealId").orEmpty()
        if (dealId.isBlank()) AppLogger.warn { dealIdErrorMessage() }

        navigator.withSignInCheck(scope, UserLoginOrigin.DeepLink, false) {
            navigator.checkoutNavigator.navigateToDealDetailScreen(
                dealId = dealId,
                origin = Origin.Deals,
                popMode = if (shouldCreateStack()) PopNothing.instance else popMode
            )
        }
    }
}
