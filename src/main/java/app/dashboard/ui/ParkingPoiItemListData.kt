/*
 * A dashboard row for a single parking point of interest, keyed by that poi's id.
 */
package app.dashboard.ui

import app.poi3.Poi

data class ParkingPoiItemListData(
    val poi: Poi,
) : DashboardData() {
    override val key: String = "ParkingListData.${poi.id}"
    override val typeName: String = "ParkingListData.ContentType"
}
