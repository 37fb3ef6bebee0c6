/*
 * Requests a forced refresh: each call sends true and the view state's dashboardMode, read at that
 * moment, through the actions' mode-change handler.
 */
package app.dashboard

import app.dashboard.DashboardScreenViewModel.ViewState

internal class SetTrueAction(
	private val actions: DashboardActions,
	private val state: ViewState
) : () -> Unit {
	fun emitTrue() {
		val actionsRef = actions
		val modeRef = state
		actionsRef.getOnDashboardModeChanged()(true, modeRef.dashboardMode)
	}

	override fun invoke() {
		emitTrue()
	}
}
