package app.deals4

/**
 * All carries null, meaning no kind restriction.
 */
enum class DealTypeFilter(val type: Deal.Kind?) {
    All(null),
    Coupon(Deal.Kind.Coupon),
    SaleItem(Deal.Kind.SaleItem),
    BrivaRo(Deal.Kind.BrivaRo)
}
