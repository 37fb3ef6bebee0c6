package app.poidetail

import tc.DashboardMode

/**
 * Callbacks for the poi detail screen: what to show for a dashboard mode, and whether loading is
 * in progress.
 */
interface PoiDetailView {
    fun showPoi(dashboardMode: DashboardMode)
    fun setLoading(loading: Boolean)
}
