package app.feed

/**
 * One stored search term; matchIndexStart/matchIndexEnd mark the part that matches the typed query.
 */
data class SearchHistoryItemData(
    val id: Int,
    val query: String,
    val matchIndexStart: Int,
    val matchIndexEnd: Int,
) : ResultData() {
    override val contentType = "SearchHistoryItem"
    override val key = "SearchHistoryItemData$id"
}
