package deeplink

import app.dashboard.model.DashboardMode

internal class ModeHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        val mode = uri.getQueryParameter("mode") ?: "Standard"
        navigator.dashboard.navigateToDashboardScreen(DashboardMode.valueOf(mode), popMode)
    }
}
