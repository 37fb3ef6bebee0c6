/*
 * Header row data, where the show-all button stays visible unless showAllEnabled is false.
 */
package app.deals2

data class RelatedDealsHeaderData(
    val showAllEnabled: Boolean = true
) : RelatedDealsItem()
