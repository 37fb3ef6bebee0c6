/*
 * Contract for receiving a dashboard mode and a force-refresh flag; implementers decide how each
 * one is applied.
 */
package app.poidetail

import app.dashboard.model.DashboardMode

interface PoiDetailView {
    fun setDashboardMode(dashboardMode: DashboardMode)
    fun setForceRefresh(forceRefresh: Boolean)
}
