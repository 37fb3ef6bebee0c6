/*
 * Draws one row with a title at the start and a subtitle at the end, optionally followed by a
 * caller-supplied composable in a square slot. A weighted Spacer between the title and the end
 * group pushes that group to the far edge. The subtitle's colour comes from the constructor. The
 * title uses Color.Unspecified, so its colour falls back to the text style or the surrounding
 * content colour.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import theme.Typography

class RowTitleContent(
    private val title: String,
    private val content: @Composable (() -> Unit)?,
    private val subtitle: String,
    private val color: Color
) {

    /**
     * The Content-function of the [RowTitleContent].
     */
    @Composable
    fun Content() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title has no weight, so it is measured at its natural single-line width. With
            // softWrap off it stays on one line and is cut with an ellipsis if it runs out of
            // room.
            Text(
                modifier = Modifier,
                text = title,
                color = Color.Unspecified,
                style = Typography.sublineStyle(MaterialTheme.typography),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false
            )
            // The Spacer receives whatever width the title and the end group leave, which pushes
            // the subtitle and the content against the end edge.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The end padding of spaceLarge is added only when content exists, separating the
                // subtitle from the slot. With null content the subtitle ends flush with the edge.
                Text(
                    modifier = Modifier.padding(end = if (content == null) 0.dp else spaceLarge),
                    text = subtitle,
                    color = color,
                    textAlign = TextAlign.End,
                    style = Typography.titleStyle(MaterialTheme.typography),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    softWrap = false
                )
                // A null content leaves only the subtitle. Otherwise the lambda runs inside a
                // Column sized to ListComponents.spacing and centred vertically, the same size the
                // icon components in this package use.
                content?.let {
                    Column(
                        modifier = Modifier
                            .size(ListComponents.spacing),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        it()
                    }
                }
            }
        }
    }
}
