/*
 * Provides preview composables: two that show a themed icon for a given index, and one that
 * renders a fixed HTML sample. The HTML path runs the text through HtmlParser.parse and passes the
 * parsed elements to HtmlRenderer.showHtmlElements.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import app.format.HtmlParser

/**
 * Preview composables for content elements (HTML, indexed items, etc.).
 */
object ContentPreviews {
    /**
     * ItemPreview1 and ItemPreview2 differ only in parameter name. An index of 0 picks the first
     * icon, and any other value picks the second.
     */
    val ItemPreview1 = @Composable { i: Int ->
        ThemedIcon.drawThemedIcon(index = i)
    }

    val ItemPreview2 = @Composable { it: Int ->
        ThemedIcon.drawThemedIcon(index = it)
    }

    val htmlPreview = @Composable {
        // Covers all six headings, nested bold and italic, a link, and ordered and unordered lists
        // nested one level deep with br breaks.
        val htmlContent = """
        <h1>Headline 1</h1>
        <h2>Headline 2</h2>
        <h3>Headline 3</h3>
        <h4>Headline 4</h4>
        <h5>Headline 5</h5>
        <h6>Headline 6</h6>
        <p>A paragraph with <b>bold text</b> and <i>italic text</i> and <b><i>bold-italic text</i></b>.</p>
        <p>A paragraph with a <a href="http://www.google.com">hyperlink</a></p>
        <ol>
            <li>List item 1.0</li>
            <li>
                <ol>
                    <li>List item 1.1<br/>Including <b>multiline</b> content</li>
                    <li>List item 1.2</li>
                </ol>
            </li>
            <li>List item 2.0</li>
        </ol>
        <p>A paragraph between to lists</p>
        <ul>
            <li>List item</li>
            <li>
                <ul>
                    <li>List item with <br/>multiline content</li>
                </ul>
            </li>
            <li>List item</li>
        </ul>
        """.trimIndent()

        HtmlRenderer.showHtmlElements(
            elements = HtmlParser.parse(html = htmlContent));
    }

}
