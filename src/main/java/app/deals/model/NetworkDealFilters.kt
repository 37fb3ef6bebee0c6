package app.deals.model

fun NetworkDealResponse.filterByType(type: NetworkDeal.Type): NetworkDealResponse {
    val filteredItems = items?.filter { it.type == type }
    // Only the first status of the matching subtype is kept; listOfNotNull turns no match into an
    // empty list.
    val filteredStatus = status.find {
        when (type) {
            NetworkDeal.Type.Coupon -> it is NetworkDealResponse.NetworkDealResponseStatus.CouponDealResponseStatus
            NetworkDeal.Type.SaleItem -> it is NetworkDealResponse.NetworkDealResponseStatus.SaleItemResponseStatus
            NetworkDeal.Type.BrivaRo -> it is NetworkDealResponse.NetworkDealResponseStatus.BrivaRoDealResponseStatus
        }
    }

    return copy(
        items = filteredItems,
        status = listOfNotNull(filteredStatus)
    )
}

fun NetworkDealResponse.filterByRedeemChannel(
    redeemChannel: NetworkDeal.Channel
): NetworkDealResponse {
    // Null items stay null, and status is returned unfiltered.
    val filteredItems = items?.filter { redeemChannel in it.redeemChannels }
    return copy(items = filteredItems)
}
