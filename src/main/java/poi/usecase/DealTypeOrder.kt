/*
 * Fixed ranking of deal kinds, where a kind's list index is its sort position.
 */
package poi.usecase

import app.deals4.Deal

object DealTypeOrder {

    val order = listOf(
        Deal.DealKind.BrivaRo,
        Deal.DealKind.Coupon,
        Deal.DealKind.SaleItem
    )

}
