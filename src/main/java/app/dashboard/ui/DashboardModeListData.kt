/*
 * Wraps the selected dashboard mode as dashboard data with a default key and fixed type name.
 */
package app.dashboard.ui

import app.dashboard.model.DashboardMode

/** Dashboard data carrying the selected [DashboardMode]. */
data class DashboardModeListData(
    val selectedMode: DashboardMode,
    override val key: String = "DashboardModeList",
) : DashboardData() {

  private val type = "DashboardModeList"

  /**
   * Always returns the constant type string, even when a custom key is passed.
   */
  override val typeName: String
    get() = type
}
