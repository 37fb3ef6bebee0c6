package app.dashboard.ui

import app.services.ServiceItem

/** Dashboard data carrying a list of [ServiceItem]s. */
data class HorizontalServicesListData(
    val serviceItems: List<ServiceItem>,
    override val key: String,
) : DashboardData() {

  /**
   * Declared in the body, so it stays out of equals, hashCode and copy.
   */
  private val type = "HorizontalServicesListData"

  override val typeName: String
    get() = type
}
