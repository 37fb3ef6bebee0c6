/*
 * Renders a footnote's HTML in the medium-weight detail style, with links underlined and all text
 * tinted with the scheme's switch track color; the String that HtmlRenderer reports for a tapped
 * link is forwarded to onTextClick.
 */
package app.feed

import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.HtmlRenderer
import theme.detailStyle
import theme.switchTrackColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight

@Composable
fun Footnotes(
    data : FootnotesData,
    modifier : Modifier = Modifier,
    onTextClick : (text : String) -> Unit = {}
) {
    // Body and link styles are each copied from a fresh detailStyle() call; they differ only in
    // the underline.
    HtmlRenderer.showHtml(
        html = data.text,
        modifier = modifier,
        style = MaterialTheme.typography.detailStyle().copy(fontWeight = FontWeight.Medium),
        linkStyle = MaterialTheme.typography.detailStyle().copy(
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline
        ),
        color = MaterialTheme.colorScheme.switchTrackColor(),
        onLinkClick = onTextClick
    )
}
