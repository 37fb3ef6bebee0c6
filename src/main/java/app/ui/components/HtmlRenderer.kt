/*
 * Renders an HTML string as one Compose text block. showHtml parses the string with HtmlParser and
 * passes the element list to showHtmlElements, which folds the elements into a single annotated
 * string. Each element gets a span style: a heading, link or body base, then bold, italic and
 * underline overrides. Runs of list items are wrapped in an indented paragraph style that opens
 * with a number or an inline bullet placeholder, and break elements become newlines. Link text
 * carries a "Hyperlink" annotation whose URL is found again at the tapped offset and passed to
 * onLinkClick, while bullet composables are gathered into a map handed over as inline content.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.format.HtmlParser
import app.format.HtmlParser.HtmlElement
import kotlinx.collections.immutable.toImmutableMap
import theme.body1Style
import theme.body2Style
import theme.headlineLargeStyle
import theme.headlineMediumStyle
import theme.headlineSmallStyle
import theme.titleStyle

object HtmlRenderer {

    /**
     * Parses the HTML and forwards every argument in order to showHtmlElements. Its h5 and h6
     * defaults are title styles and are always passed on, so the headline-small defaults of
     * showHtmlElements apply only to direct callers.
     */
    @Composable
    fun showHtml(
        html: String,
        modifier: Modifier = Modifier,
        color: Color = LocalContentColor.current,
        style: TextStyle = MaterialTheme.typography.body1Style(),
        useStyleLineHeight: Boolean = true,
        h1Style: TextStyle = MaterialTheme.typography.headlineLargeStyle(),
        h2Style: TextStyle = MaterialTheme.typography.headlineMediumStyle(),
        h3Style: TextStyle = MaterialTheme.typography.headlineSmallStyle(),
        h4Style: TextStyle = MaterialTheme.typography.headlineSmallStyle(),
        h5Style: TextStyle = MaterialTheme.typography.titleStyle(),
        h6Style: TextStyle = MaterialTheme.typography.titleStyle(),
        linkStyle: TextStyle = MaterialTheme.typography.body2Style().copy(
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline,
        ),
        softWrap: Boolean = true,
        overflow: TextOverflow = TextOverflow.Clip,
        maxLines: Int = Int.MAX_VALUE,
        bulletContent: @Composable (Int) -> Unit = { Text("•") },
        onTextLayout: (TextLayoutResult) -> Unit = {},
        onLinkClick: (String) -> Unit = {},
        ) {
        // Keyed on html alone, so parsing runs again only when the string changes; changes to the
        // other parameters recompose without reparsing.
        val elements = remember(html) {
            HtmlParser.parse(html)
        }
        showHtmlElements(
            elements, modifier, color, style, useStyleLineHeight, h1Style, h2Style, h3Style, h4Style, h5Style, h6Style,
            linkStyle, softWrap, overflow, maxLines, bulletContent, onTextLayout, onLinkClick
        )
    }

    /**
     * Builds the annotated string from already parsed elements and draws it, mapping taps on link
     * text to onLinkClick with the link's URL.
     */
    @Composable
    fun showHtmlElements(
        elements: List<HtmlElement>,
        modifier: Modifier = Modifier,
        color: Color = LocalContentColor.current,
        style: TextStyle = MaterialTheme.typography.body1Style(),
        useStyleLineHeight: Boolean = true,
        h1Style: TextStyle = MaterialTheme.typography.headlineLargeStyle(),
        h2Style: TextStyle = MaterialTheme.typography.headlineMediumStyle(),
        h3Style: TextStyle = MaterialTheme.typography.headlineSmallStyle(),
        h4Style: TextStyle = MaterialTheme.typography.headlineSmallStyle(),
        h5Style: TextStyle = MaterialTheme.typography.headlineSmallStyle(),
        h6Style: TextStyle = MaterialTheme.typography.headlineSmallStyle(),
        linkStyle: TextStyle = MaterialTheme.typography.body2Style().copy(
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline,
        ),
        softWrap: Boolean = true,
        overflow: TextOverflow = TextOverflow.Clip,
        maxLines: Int = Int.MAX_VALUE,
        bulletContent: @Composable (Int) -> Unit = { Text("•") },
        onTextLayout: (TextLayoutResult) -> Unit = {},
        onLinkClick: (String) -> Unit = {},
    ) {
        // Clearing the line height also makes the bullet size below fall back to the ambient text
        // style's line height.
        val defaultStyle = remember(style, useStyleLineHeight) {
            if (useStyleLineHeight) style else style.copy(lineHeight = TextUnit.Unspecified)
        }
        // With an unspecified font size, link spans take their size from the style given to the
        // text composable rather than from linkStyle.
        val hyperLinkStyle = remember(linkStyle) {
            linkStyle.copy(fontSize = TextUnit.Unspecified)
        }
        // Remembered with no keys, so the same map lives across recompositions; it is filled as a
        // side effect of building the annotated string below, which runs earlier in this
        // composition than the toImmutableMap snapshot taken for the text.
        val inlineContent = remember {
            mutableMapOf<String, InlineTextContent>()
        }

        val localLineHeight = LocalTextStyle.current.lineHeight
        // Line height used to size the bullet placeholders: the style's, else the local one, else 24.sp
        val lineHeight = remember(defaultStyle, localLineHeight) {
            // Example: a style line height of 20.sp wins; if it is unspecified and the local one
            // is 18.sp, 18.sp is used; if both are unspecified, 24.sp is used, giving a 12.sp by
            // 24.sp bullet placeholder.
            var result = localLineHeight
            if (defaultStyle.lineHeight != TextUnit.Unspecified) {
                result = defaultStyle.lineHeight
            } else if (result == TextUnit.Unspecified) {
                result = 24.sp
            }
            result
        }

        // Rebuilt only when elements or hyperLinkStyle change; bullet ids restart at 1 on each
        // rebuild, so the same map keys are written again.
        val annotatedString = remember(elements, hyperLinkStyle) {
            buildAnnotatedString {
                // Holds the index returned by pushStyle for the open list paragraph, so it can be
                // popped back to when the list run ends; bulletCount makes each bullet id unique.
                var listParagraphIndex = -1
                var bulletCount = 0
                elements.forEachIndexed { index, element ->
                    val isLast = elements.lastIndex == index
                    // A break element adds only newlines or a space, never its own text.
                    if (element.startsWithBreak) {
                        if (!isLast) {
                            val prevElement = elements.getOrNull(index - 1)
                            val prevGroup = prevElement?.findListItem()
                            val nextElement = elements.getOrNull(index + 1)
                            val currGroup = nextElement?.findListItem()
                            // Example: item, break, item gives one space so both items stay in one
                            // paragraph; text, break, item gives one newline; item, break, text
                            // gives one newline; text, break, text gives a blank line.
                            when {
                                currGroup != null -> append(if (prevGroup != null) " " else "\n")
                                prevGroup != null -> append("\n")
                                else -> append("\n\n")
                            }
                        } else {
                            // A trailing break always adds a blank line, whatever precedes it.
                            append("\n\n")
                        }
                    } else {
                        val curListItem = element.findListItem()
                        if (curListItem != null) {
                            // A list paragraph starts at the first item of a run of list items
                            if (index == 0 || elements[index - 1].findListItem() == null) {
                                // The same indent is used for the first line and for wrapped
                                // lines; depth 2 gives 32.sp.
                                val indent = 16.sp * curListItem.depth
                                listParagraphIndex = pushStyle(
                                    ParagraphStyle(textIndent = TextIndent(indent, indent))
                                )

                                // Ordered items start with the item's number text, and unordered
                                // items start with a placeholder whose alternate text is "BULLET".
                                if (curListItem.isOrdered) {
                                    append(curListItem.getNumber())
                                } else {
                                    bulletCount++
                                    appendInlineContent("bullet$bulletCount", "BULLET")
                                    val bulletId = "bullet$bulletCount"
                                    inlineContent[bulletId] = InlineTextContent(
                                        Placeholder(
                                            width = lineHeight / 2,
                                            height = lineHeight,
                                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                                        )
                                    ) {
                                        Column(
                                            modifier = Modifier.fillMaxSize(),
                                            verticalArrangement = Arrangement.Center,
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                        ) {
                                            // The caller's bullet is centred inside a placeholder
                                            // half the line height wide and one line height tall,
                                            // and it receives the item depth.
                                            bulletContent(curListItem.depth)
                                        }
                                    }
                                }
                                // Two spaces separate the number or bullet from the item text.
                                append("  ")
                            }
                        }
                        // The first match wins, so a heading that is also a link gets the heading
                        // style; the link style applies only when no heading is found.
                        val baseStyle = when {
                            element.findHeading1() != null -> h1Style.toSpanStyle()
                            element.findHeading2() != null -> h2Style.toSpanStyle()
                            element.findHeading3() != null -> h3Style.toSpanStyle()
                            element.findHeading4() != null -> h4Style.toSpanStyle()
                            element.findHeading5() != null -> h5Style.toSpanStyle()
                            element.findHeading6() != null -> h6Style.toSpanStyle()
                            element.findHyperlink() != null -> hyperLinkStyle.toSpanStyle()
                            else -> defaultStyle.toSpanStyle()
                        }
                        // Bold, italic and underline only override the base values, and the base
                        // values are kept when these are absent.
                        pushStyle(
                            baseStyle.copy(
                                fontWeight = if (element.findBold() != null) FontWeight.Bold else baseStyle.fontWeight,
                                fontStyle = if (element.findItalic() != null) FontStyle.Italic else baseStyle.fontStyle,
                                textDecoration = if (element.findUnderline() != null) {
                                    TextDecoration.Underline
                                } else {
                                    baseStyle.textDecoration
                                },
                            )
                        )
                        // The annotation range is taken before the append, so it covers exactly
                        // the text appended next; for example, a length of 10 and an element text
                        // of 4 characters give 10 to 14.
                        element.findHyperlink()?.let { hyperlink ->
                            addStringAnnotation(
                                tag = "Hyperlink",
                                annotation = hyperlink.url,
                                start = this.length,
                                end = this.length + element.text.length,
                            )
                        }

                        append(element.text)
                        // Closes the span style pushed for this element; any list paragraph style
                        // stays open.
                        pop()
                        if (curListItem != null && !isLast &&
                            elements[index + 1].findListItem() == null) {
                            // Pops every style down to and including the list paragraph, once the
                            // next element is not a list item.
                            pop(listParagraphIndex)
                        }
                    }
                }
            }
        }

        FontScaleLimited(1.5f) {
            // Receives a read-only copy of the bullet map and the default style tinted with the
            // given color.
            ClickableTextWithInlineContent(
                annotatedString,
                inlineContent.toImmutableMap(),
                modifier,
                defaultStyle.copy(color = color),
                softWrap,
                overflow,
                maxLines,
                onTextLayout,
            ) { offset ->
                annotatedString.getStringAnnotations("Hyperlink", offset, offset)
                    .firstOrNull()
                    ?.let { onLinkClick(it.item) }
            }
        }
    }
}
