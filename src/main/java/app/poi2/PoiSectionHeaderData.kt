/*
 * List item for a section header, pairing shared header data with the POI section it heads.
 */
package app.poi2

import app.ui.components.SectionHeader.SectionHeaderData

data class PoiSectionHeaderData(
    val sectionHeaderData: SectionHeaderData,
    val context: SectionKind,
    override val key: Any,
    override val contentType: Any? = "PoiSectionHeader",
) : PoiListItem {

    /**
     * Tells which of the four header sections this is.
     */
    enum class SectionKind {
        Deals,
        Images,
        RelatedPois,
        MoreAbout
    }
}
