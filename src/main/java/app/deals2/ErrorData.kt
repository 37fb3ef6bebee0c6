/*
 * Resource ids for the icon and texts of a related-deals error row.
 */
package app.deals2

internal data class ErrorData(
    val icon: Int,
    val title: Int,
    val body: Int,
    val action: Int,
) : RelatedDealsItem()
