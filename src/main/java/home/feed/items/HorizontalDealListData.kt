/*
 * Holds the deals for a horizontal row and whether that row is restricted.
 */
package home.feed.items

import app.deals4.DealData

data class HorizontalDealListData(
    val deals: List<DealData>,
    val isRestricted: Boolean,
    override val key: String
) : ListItemData() {
    override val tag = "HorizontalDealListData"
}
