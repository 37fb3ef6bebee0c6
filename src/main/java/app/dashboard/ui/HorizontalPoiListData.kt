/*
 * A dashboard row of points of interest with their list type, a caller-supplied key and a test
 * identifier.
 */
package app.dashboard.ui

import app.poi3.Poi

data class HorizontalPoiListData(
    val pois: List<Poi>,
    val listType: ListType,
    override val key: String,
    val testIdentifier: String,
) : DashboardData() {
    override val typeName: String = "HorizontalPoiListData"
}
