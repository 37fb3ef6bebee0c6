/*
 * Builds a card of white text laid over a black vertical gradient. The public entry point
 * delegates to a custom Layout that draws the gradient behind its whole bounds and measures the
 * text column with LabelsLayoutPolicy. As a result, the text sits at the bottom of a box about a
 * fifth taller than the text, and the gradient also covers that extra band.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import theme.Typography

@Composable
fun LinkCard(
    title: String, subtitle: String, link: String, modifier: Modifier = Modifier
) {
    DecoratedLinkCard(title, subtitle, link, modifier)
}

@Composable
private fun DecoratedLinkCard(
    title: String, subtitle: String, link: String, modifier: Modifier = Modifier
) {
    // The content column is the only child, and drawBehind paints before it, so the gradient lies
    // under the text and spans the full size the policy reports.
    Layout(content = {
        LinkCardContent(title, subtitle, link, Modifier.fillMaxWidth())
    }, modifier = modifier.drawBehind {
        drawDecoration(this)
    }, measurePolicy = LabelsLayoutPolicy)
}

@Composable
private fun LinkCardContent(
    title: String, subtitle: String, link: String, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(
            start = spaceLarge, top = 0.dp, end = spaceLarge, bottom = spaceLarge
        )
    ) {
        // Providing White here lets all three Text calls inherit the color, wherever their styles
        // leave the color unspecified.
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            Text(
                text = title, style = Typography.h3Style(MaterialTheme.typography)
            )
            FixedWidthSpacer(spaceSmall)
            Text(
                text = subtitle, style = Typography.body2Style(MaterialTheme.typography)
            )
            // A link that is empty or only whitespace drops both the spacer and the link text, so
            // the column ends at the subtitle plus the bottom padding.
            if (!link.isBlank()) {
                FixedWidthSpacer(spaceXLarge)
                Text(
                    text = link,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                    style = Typography.body2Style(MaterialTheme.typography)
                )
            }
        }
    }
}

/**
 * Groups the card's background drawing, which consists only of the gradient.
 */
private fun drawDecoration(drawScope: DrawScope) {
    drawGradientBackground(drawScope)
}

// Darkens the card from transparent at the top to mostly opaque at the bottom
private fun drawGradientBackground(drawScope: DrawScope) {
    val topColor = Color.Black.copy(alpha = 0f)
    val botColor = Color.Black.copy(alpha = 0.80f)

    // With no size or start and end offsets given, the rectangle fills the whole draw area and the
    // fade stretches over the card's full height.
    drawScope.drawRect(
        brush = Brush.verticalGradient(
            0f to topColor, 1f to botColor
        )
    )
}
