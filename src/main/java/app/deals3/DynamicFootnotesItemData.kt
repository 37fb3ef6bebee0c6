package app.deals3

/**
 * The key is constant and ignores footnotes, so instances share a key.
 */
data class DynamicFootnotesItemData(
    val footnotes: String,
) : DealsListItem() {

    /**
     * Key identifying this item
     */
    override val itemKey: String = "DynamicFootnotesItemData"

    /**
     * Type identifier of this item
     */
    override val headerType: String = "DynamicFootnotesItemData"
}
