package app.deals3

data class BrivaRoHeaderData(
    val mode: BrivaRoMode,
    val brivaRoId: String? = null,
    val brivaRoTitle: String? = null,
    val showAllEnabled: Boolean = true,
    val contextMenuEnabled: Boolean = true,
    val isNotValidYet: Boolean = false
) : DealsListItem() {

    /**
     * Mode is part of the key, e.g. "BrivaRoHeader.ActiveBrivaRo", so renaming an enum
     * constant changes its key.
     */
    private val headerKey: String = "BrivaRoHeader." + mode.name

    override val itemKey: String
        get() = headerKey

    private val sectionType: String = "BrivaRoHeader"

    override val headerType: String
        get() = sectionType

    enum class BrivaRoMode {
        AddBrivaRo,
        PendingBrivaRo,
        RestrictedBrivaRo,
        ActiveBrivaRo
    }
}
