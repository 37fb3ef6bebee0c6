/*
 * Renders a block of parsed HTML elements as a full-width, horizontally padded lazy list row and
 * passes any link taps to the caller.
 */
package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.ui.components.HtmlRenderer
import theme.body2Style
import theme.detailStyle

/**
 * onLinkClick defaults to a no-op, so links still render but do nothing unless a handler is
 * supplied.
 */
@Composable
fun LazyItemScope.Paragraph(
    item: ParagraphData,
    onLinkClick: (String) -> Unit = {},
) {
    HtmlRenderer.showHtmlElements(
        item.html,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge),
        style = if (item.isFootnote) {
            // Footnotes get the detail text style, and every other paragraph uses body2.
            MaterialTheme.typography.detailStyle()
        } else {
            MaterialTheme.typography.body2Style()
        },
        onLinkClick = onLinkClick,
    )
}
