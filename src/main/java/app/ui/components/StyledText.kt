/*
 * Draws the caller's content inside a Box and, when the label text is neither null nor blank,
 * places that text over it at the top end corner on a filled circle. The circle color defaults to
 * the theme's primary color, the text color is derived from it with contentColorFor, and the text
 * style is the theme label style at medium weight.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.labelStyle

object StyledText {
    @Composable
    fun showLabel(
        modifier: Modifier = Modifier,
        text: String? = null,
        color: Color = MaterialTheme.colorScheme.primary,
        contentColor: Color = contentColorFor(color),
        textStyle: TextStyle = MaterialTheme.typography.labelStyle.copy(fontWeight = FontWeight.Medium),
        content: @Composable BoxScope.() -> Unit
    ) {
        Box(modifier = modifier) {
            // The content is emitted before the label in the same Box, so the label is drawn on
            // top of it.
            content()
            // the label sits on a filled circle in the top end corner
            if (text != null && !text.isBlank()) {
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .drawBehind {
                            // drawBehind comes before padding in the chain, so size here includes
                            // the 2.dp padding; a label 20 px tall with padding gets a 10 px
                            // radius, matching the label's height but not its width.
                            drawCircle(color, radius = size.height / 2f)
                        }
                        .padding(2.dp),
                    color = contentColor,
                    textAlign = TextAlign.Center,
                    style = textStyle
                )
            }
        }
    }
}
