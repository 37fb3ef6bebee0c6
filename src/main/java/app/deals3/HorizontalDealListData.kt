/*
 * Describes one horizontal list of deals as a DealsListItem, keyed by its key, with a fixed header
 * type.
 */
package app.deals3

import app.deals4.Deal.DealKind
import app.deals4.DealData

data class HorizontalDealListData(
    val key: String,
    val deals: List<DealData>,
    val type: DealKind?,
    val memorisedDealsOnly: Boolean,
    val isRestricted: Boolean,
    val isEnabled: Boolean,
) : DealsListItem() {
    override val headerType = "HorizontalDealList"

    override val itemKey get() = key
}
