/*
 * Holds one club deal list entry: its deals, a restriction flag, a caller-supplied key and a fixed
 * default content type.
 */
package app.club2

import app.deals4.DealData

data class ClubDealListData(
    val deals: List<DealData>,
    val isRestricted: Boolean,
    override val key: Any,
    override val contentType: Any = "ClubDealList",
) : ClubListItem
