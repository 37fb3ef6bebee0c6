package app.dashboard

import app.dashboard.DashboardScreenViewModel.ViewState

internal class SetFlagCallback(
	private val actions: DashboardActions,
	private val state: ViewState
) : (Any?) -> Unit {
	// The flag itself is ignored; every call requests a forced refresh.
	fun emitFlag(flag: Boolean) {
		val actionsRef = actions
		val modeRef = state
		actionsRef.getOnDashboardModeChanged()(true, modeRef.dashboardMode)
	}

	override fun invoke(p1: Any?) {
		// A non-Boolean argument throws ClassCastException before any refresh is requested.
		emitFlag(p1 as Boolean)
	}
}
