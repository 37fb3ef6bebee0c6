/*
 * Pairs each deal with a status chosen by its kind (BrivaRo uses D, Coupon uses B, SaleItem uses
 * C), drops deals whose lookup returns null, and returns an empty list for null items.
 */
package app.deals4

fun DealResponse.toDealStatuses(): List<DealWithResponseStatus> {
    return items?.mapNotNull { deal ->
        val status = when (deal.type) {
            Deal.DealKind.BrivaRo -> findStatusD()
            Deal.DealKind.Coupon -> findStatusB()
            Deal.DealKind.SaleItem -> findStatusC()
        }

        status?.let { DealWithResponseStatus(deal, it) }
    } ?: emptyList()
}
