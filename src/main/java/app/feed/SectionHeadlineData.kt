/*
 * Feed headline entry whose key is built from its string resource id.
 */
package app.feed

data class SectionHeadlineData (
    val title: Int,
    val hasHorizontalPadding: Boolean = false
) : ResultData() {
    override val contentType = "SectionHeadline"
    override val key = "HeadlineData$title"
}
