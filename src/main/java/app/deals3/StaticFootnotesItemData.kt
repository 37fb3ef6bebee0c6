package app.deals3

/**
 * The key is constant, so two instances in one list share a key.
 */
data class StaticFootnotesItemData(
    val footnotesResId: Int,
) : DealsListItem() {

    /**
     * Key identifying this item
     */
    override val itemKey: String = "StaticFootnotesItemData"

    /**
     * Type identifier of this item
     */
    override val headerType: String = "StaticFootnotesItemData"
}
