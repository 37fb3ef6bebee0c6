package home.feed.items

import app.teaser.Teaser

/** The teaser pager's pages, one per teaser, in order. */
data class TeaserPagerData(
    private val predefinedTeasers: List<Teaser>,
    override val key: String,
) : ListItemData() {
    val teasers: List<Teaser> get() = predefinedTeasers
    override val tag = "TeaserPagerData"
}

typealias TeaserPagerItem = TeaserPagerData
