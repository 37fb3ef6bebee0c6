package app.deals2

/** The formatted validity period. */
data class ValidityItem(val validity: String) : RelatedDealsItem()
