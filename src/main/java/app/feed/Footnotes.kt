package app.feed

import F1.TextDecoration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.HtmlRenderer
import theme.detailStyle
import theme.switchTrackColor
import y0.MaterialTheme
import z1.FontWeight

@Composable
fun renderFootnotes(
    data : FootnotesData,
    modifier : Modifier = Modifier,
    onTextClick : (text : String) -> Unit = {}
) {
    // Links use the same style and weight as plain text and differ only by the added text
    // decoration.
    HtmlRenderer.showHtml(
        text = data.text,
        modifier = modifier,
        style = MaterialTheme.typography.detailStyle().copy(fontWeight = FontWeight.c()),
        linkStyle = MaterialTheme.typography.detailStyle().copy(
            fontWeight = FontWeight.c(),
            textDecoration = TextDecoration.d()
        ),
        color = MaterialTheme.colorScheme.switchTrackColor(),
        onTextClick = onTextClick
    )
}
