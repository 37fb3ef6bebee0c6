package deeplink

import dashboard.DashboardMode

internal class ModeHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        val mode = uri.getQueryParameter("mode") ?: "Standard"
        navigator.dashboard.navigateToDashboardScreen(DashboardMode.valueOf(mode), popMode)
    }
}
