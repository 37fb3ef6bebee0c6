/*
 * Draws an outlined button whose content is a column with an 18 dp icon centred over a one-line
 * label. The shape, border, icon size and spacing are fixed here, so callers give only the label,
 * icon, modifier and click action.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ui.spaceTiny

/** Buttons with the icon above a short label. */
object TallButtons {
    /**
     * The default onClick does nothing, so a button without an action still draws and still takes
     * taps.
     */
    @Composable
    fun PoiActionButton(
        text: String,
        icon: Painter,
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
    ) {
        // The border reads the theme's primary colour during composition, so it follows a change
        // of colour scheme.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.primary)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(spaceTiny)
            ) {
                // The label says what the icon does, so the icon has no description.
                Icon(painter = icon, contentDescription = null, modifier = Modifier.size(18.dp))
                // The style argument replaces showCaptionText's Detail default with labelMedium,
                // centred. A label too long for one line is cut with an ellipsis.
                TextComposables.showCaptionText(
                    text = text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium.copy(textAlign = TextAlign.Center)
                )
            }
        }
    }
}
