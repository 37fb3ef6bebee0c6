/*
 * Holds a header row's title resource id and key.
 */
package app.servicelist

data class HeaderListItemData(
    val title: Int,
    override val key: Any,
    override val contentType: Any = "HeaderListItem"
): ServiceListItem()
