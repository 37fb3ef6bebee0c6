/*
 * Offers a Text-style call that hands HTML to HtmlRenderer.showHtml. The style defaults to body1
 * from the Material 3 theme. Link clicks go to onLinkClick, which does nothing unless the caller
 * supplies it.
 */
package app.compose.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.components.HtmlRenderer
import theme.body1Style

object HtmlText {
    /** Renders the HTML string with clickable links. */
    @Composable
    fun Text(
        text: String,
        modifier: Modifier = Modifier,
        style: TextStyle = MaterialTheme.typography.body1Style(),
        onLinkClick: (String) -> Unit = {},
    ) = HtmlRenderer.showHtml(html = text, modifier = modifier, style = style, onLinkClick = onLinkClick)
}
