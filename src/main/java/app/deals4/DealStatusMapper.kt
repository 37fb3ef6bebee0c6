package app.deals4

fun DealResponse.toDealStatuses(): List<DealWithResponseStatus> {
    // A deal is dropped when the status for its kind is null.
    return items?.mapNotNull { deal ->
        val status = when (deal.type) {
            Deal.Kind.BrivaRo -> findStatusD()
            Deal.Kind.Coupon -> findStatusB()
            Deal.Kind.SaleItem -> findStatusC()
        }

        status?.let { DealWithResponseStatus(deal, it) }
    } ?: emptyList()
}
