/*
 * Sealed base for deals-list rows, each giving an item key and header type; member extensions
 * report whether a list contains any footnotes item or list-screen error item.
 */
package app.deals3

sealed class DealsListItem {
    abstract val itemKey: String
    abstract val headerType: String

    fun List<DealsListItem>.lastIsFooter(): Boolean =
        lastOrNull { it is DynamicFootnotesItemData } != null

    fun List<DealsListItem>.lastIsListScreenError(): Boolean =
        lastOrNull { it is DealErrorItemData && it.mode == DealErrorItemData.ErrorMode.ListScreenError } != null
}
