package home.feed.items

import app.ui.components.SectionHeader.SectionHeaderData

/** A section header in the feed; the key tells its branch (content, error, no content) apart. */
data class SectionHeaderItem(
    val data: SectionHeaderData,
    override val key: String,
) : ListItemData() {
    override val tag = "SectionHeaderItem"
}
