package app.deals3

data class ActiveBrivaRoData(
    val brivaRoId: String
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
     * The key ignores brivaRoId, so all instances share the key "ActiveBrivaRo".
     */
    private val headerKey: String = "ActiveBrivaRo"
    private val sectionType: String = "ActiveBrivaRo"

}
