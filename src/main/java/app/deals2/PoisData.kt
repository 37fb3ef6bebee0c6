package app.deals2

/** Names of the places where the deal is redeemed. */
data class PoisData(val pois: List<String>) : RelatedDealsItem()
