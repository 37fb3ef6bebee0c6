/*
 * Renders footnotes written as HTML, either from a string on the data or from a string resource
 * looked up by id. Both functions parse the text with HtmlParser and pass the elements to
 * HtmlRenderer. They use the same normal-weight paragraph style, an underlined link style and the
 * same scheme color. Only the second passes link clicks on to a caller callback.
 */
package app.deals3

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.format.HtmlParser
import app.ui.components.HtmlRenderer
import androidx.compose.material3.MaterialTheme
import theme.detailStyle
import theme.switchTrackColor

@Composable
fun render(data: DynamicFootnotesItemData, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // The parse result is not remembered, so the footnotes are parsed again on every
        // recomposition of this block.
        val parsedHtmlList = HtmlParser.parse(data.footnotes)
        HtmlRenderer.showHtmlElements(
            elements = parsedHtmlList,
            style = MaterialTheme.typography.detailStyle().copy(fontWeight = FontWeight.Normal),
            // Links share the paragraph style, underlined
            linkStyle = MaterialTheme.typography.detailStyle().copy(
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
            color = MaterialTheme.colorScheme.switchTrackColor(),
        )
    }
}

@Composable
fun renderWithClick(
    data: StaticFootnotesItemData,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = { _ -> },
) {
    Box(modifier = modifier) {
        // stringResource reads from the current composition's resources, so the text follows the
        // active locale and configuration.
        val footnotesText = stringResource(data.footnotesResId)
        val parsedHtml = HtmlParser.parse(footnotesText)
        HtmlRenderer.showHtmlElements(
            elements = parsedHtml,
            style = MaterialTheme.typography.detailStyle().copy(fontWeight = FontWeight.Normal),
            // Links share the paragraph style, underlined
            linkStyle = MaterialTheme.typography.detailStyle().copy(
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
            color = MaterialTheme.colorScheme.switchTrackColor(),
            onLinkClick = { onClick(it) },
        )
    }
}
