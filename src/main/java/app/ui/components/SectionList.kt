/*
 * Supplies a fixed list of five sections for composables to render in order. Each section pairs a
 * headline and a body string resource id with a drawable id.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.core.ui.StringIds
import app.core.ui.DrawableIds

/**
 * SectionList — static section definitions (headline, body, icon).
 */
object SectionList {
    /**
     * The fields hold Int resource ids from StringIds and DrawableIds, so the class carries no
     * resolved text or image.
     */
    data class Section(
        val headline: Int,
        val body: Int,
        val icon: Int,
    )

    /**
     * remember with no keys builds the list once per call site and returns the same instance on
     * each recomposition, so the sections stay fixed while that call stays in the composition.
     */
    @Composable
    fun sections(): List<Section> = remember {
        listOf(
            Section(
                headline = StringIds.section1Headline,
                body = StringIds.section1Body,
                icon = DrawableIds.section1Icon,
            ),
            Section(
                headline = StringIds.section2Headline,
                body = StringIds.section2Body,
                icon = DrawableIds.section2Icon,
            ),
            Section(
                headline = StringIds.section3Headline,
                body = StringIds.section3Body,
                icon = DrawableIds.section3Icon,
            ),
            Section(
                headline = StringIds.section4Headline,
                body = StringIds.section4Body,
                icon = DrawableIds.section4Icon,
            ),
            Section(
                headline = StringIds.section5Headline,
                body = StringIds.section5Body,
                icon = DrawableIds.section5Icon,
            ),
        )
    }
}
