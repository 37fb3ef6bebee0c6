/*
 * Opens the dashboard in the mode named by the "mode" query parameter, using the incoming pop
 * mode.
 */
package deeplink

import app.dashboard.model.DashboardMode

internal class ModeHandler(args: DeeplinkHandlerArgs) : DeeplinkHandler(args) {
    override fun handle() {
        val mode = uri.getQueryParameter("mode") ?: "Standard"
        // Names must match exactly, case included, so "standard" or any unknown name falls back to
        // Standard.
        val dashboardMode = DashboardMode.values().firstOrNull { it.name == mode } ?: DashboardMode.valueOf("Standard")
        navigator.dashboard.navigateToDashboardScreen(dashboardMode, popMode)
    }
}
