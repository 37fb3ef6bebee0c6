/*
 * Row data pairing parsed HTML elements with whether to style them as a footnote.
 */
package app.deals2

import app.format.HtmlParser

data class ParagraphData(
    val html: List<HtmlParser.HtmlElement>,
    val isFootnote: Boolean = false
) : RelatedDealsItem()
