/*
 * Builds UI test tag strings by inserting an ID or section name into fixed patterns; for example,
 * section "news" gives "section-news-title".
 */
package app.testtags

object TestTags {
    fun navigationBarButtonTag(id: String): String = "navigation-bar-$id-button"

    fun sectionShowAllButtonTag(section: String): String = "section-$section-show-all-button"

    fun sectionShowAllCardTag(section: String): String = "section-$section-show-all-card"

    fun sectionTitleTag(section: String): String = "section-$section-title"

    fun poiCardTitleTag(poiId: String): String = "poi-card-$poiId-title"
}
