/*
 * Dashboard entry whose data-class equality depends only on its key.
 */
package app.dashboard.ui

data class OnlineShopCardData(
    override val key: String
) : DashboardData() {
    override val typeName: String = "OnlineShopCardData"
}
