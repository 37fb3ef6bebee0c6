package app.deals2

/** The deal's display tag names, shown as badges. */
data class CategoriesData(val names: List<String>) : RelatedDealsItem()
