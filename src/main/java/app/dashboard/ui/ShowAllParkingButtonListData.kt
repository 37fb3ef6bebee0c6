/*
 * A dashboard row for the show-all-parking button, with a fixed default key.
 */
package app.dashboard.ui

data class ShowAllParkingButtonListData(
    override val key: String = "ShowAllParkingButtonListData",
) : DashboardData() {
    override val typeName: String = "ShowAllParkingButtonListData.ContentType"
}
