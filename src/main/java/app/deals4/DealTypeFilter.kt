/*
 * Maps each type filter choice to a Deal.DealKind, with All holding null.
 */
package app.deals4

enum class DealTypeFilter(val type: Deal.DealKind?) {
    All(null),
    Coupon(Deal.DealKind.Coupon),
    SaleItem(Deal.DealKind.SaleItem),
    BrivaRo(Deal.DealKind.BrivaRo)
}
