package app.deals3

/**
 * A singleton with no data, so a single fixed key suffices.
 */
object AddBrivaRoData: DealsListItem() {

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

    private val headerKey: String = "AddBrivaRo"
    private val sectionType: String = "AddBrivaRo"

}
