package app.deals3

data class RestrictedBrivaRoData(
    val brivaRoId: String,
    val activationUntil: String?,
    val activationFrom: String?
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
     * The key is a constant, so every instance shares one item key whatever its brivaRoId.
     */
    private val headerKey: String = "RestrictedBrivaRo"
    private val sectionType: String = "RestrictedBrivaRo"

}
