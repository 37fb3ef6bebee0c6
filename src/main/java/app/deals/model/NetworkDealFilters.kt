/*
 * Narrows a NetworkDealResponse to one deal type or one redeem channel, returning a filtered copy.
 */
package app.deals.model

fun NetworkDealResponse.filterByType(type: NetworkDeal.DealType): NetworkDealResponse {
    // A null item list stays null.
    val filteredItems = items?.filter { it.type == type }
    // Only the first status of the matching subtype is kept; no match yields an empty list.
    val filteredStatus = status.find {
        when (type) {
            NetworkDeal.DealType.Coupon -> it is NetworkDealResponse.NetworkDealResponseStatus.CouponDealResponseStatus
            NetworkDeal.DealType.SaleItem -> it is NetworkDealResponse.NetworkDealResponseStatus.SaleItemResponseStatus
            NetworkDeal.DealType.BrivaRo -> it is NetworkDealResponse.NetworkDealResponseStatus.BrivaRoDealResponseStatus
        }
    }

    return copy(
        items = filteredItems,
        status = listOfNotNull(filteredStatus)
    )
}

fun NetworkDealResponse.filterByRedeemChannel(
    redeemChannel: NetworkDeal.RedeemChannel
): NetworkDealResponse {
    val filteredItems = items?.filter { redeemChannel in it.redeemChannels }
    // Status is left as it was.
    return copy(items = filteredItems)
}
