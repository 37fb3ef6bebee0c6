/*
 * A dashboard row holding a list type and its deals, under a key the caller supplies.
 */
package app.dashboard.ui

import app.deals4.DealWithResponseStatus

data class HorizontalDealListData(
    val type: ListType,
    val deals: List<DealWithResponseStatus>,
    override val key: String,
) : DashboardData() {
    override val typeName: String = "HorizontalDealListData"
}
