/*
 * Data for a dashboard section header and its button visibility.
 */
package app.dashboard.ui

data class SectionHeaderData(
    val title: Int,
    val listType: ListType,
    val showAllEnabled: Boolean = true,
    val showInfoIconEnabled: Boolean = false,
    val testIdentifiers: String = "",
) : DashboardData() {
    /**
     * Two headers with the same list type and title get the same key.
     */
    override val key: String = "SectionHeaderData.$listType.$title"
    override val typeName: String = "SectionHeader"
}
