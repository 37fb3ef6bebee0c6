/*
 * Feed entry for a footnote; its key embeds the full text, so equal texts give equal keys.
 */
package app.feed

data class FootnotesData(
    val text : String
) : ResultData() {
    override val key = "FootnotesData.${this.text}"
    override val contentType = "Footnotes"
}
