package app.deals3

data class PendingBrivaRoData(
    val brivaRoId: String,
    val activationUntil: String?,
    val activationFrom: String?
) : DealsListItem() {
    /**
     * The key ignores brivaRoId, so every instance shares the same key.
     */
    override val itemKey = "PendingBrivaRo"
    override val headerType = "PendingBrivaRo"
}
