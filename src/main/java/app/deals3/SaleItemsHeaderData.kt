package app.deals3

/**
 * Data class for the sale items section header
 */
data class SaleItemsHeaderData(
    val showAllEnabled: Boolean = true
): DealsListItem() {

    /**
     * Returns the key for this item
     */
    override val itemKey: String
        get() = headerKey

    /**
     * Returns a type identifier for this item
     */
    override val headerType: String
        get() = sectionType

    /**
     * The key is specific to this header, while the type string is the generic "SectionHeader".
     */
    private val headerKey: String = "SaleItemsHeader"
    private val sectionType: String = "SectionHeader"
}
