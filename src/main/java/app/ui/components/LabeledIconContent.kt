/*
 * Lays out one horizontal row: the caller's icon composable, a text column, then the caller's
 * trailing composable, with theme spacing between them and all three centered vertically. The
 * column stacks the title and, when one is given, a subtitle in the secondary text color, 4 dp
 * apart.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.AnnotatedString
import theme.iconContentSpacing
import theme.secondaryTextColor
import theme.subtitleStyle
import theme.titleStyle

/**
 * Row with a leading icon slot, a title with an optional subtitle and a trailing slot
 */
internal class LabeledIconContent(
    private val icon: @Composable () -> Unit,
    private val trailing: @Composable () -> Unit,
    private val title: AnnotatedString,
    private val subtitle: String?
) {
    
    /**
     * Renders the complete labeled icon layout
     */
    @Composable
    fun renderLabeledIcon() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(iconContentSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon()
            
            // weight(1.0f) gives the column whatever width is left after the icon and trailing
            // slots are measured, so a long title wraps instead of pushing the trailing slot out
            // of the row.
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleStyle()
                )
                
                // A null subtitle emits no Text, so spacedBy adds no 4 dp gap under the title.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.subtitleStyle.copy(
                            color = MaterialTheme.colorScheme.secondaryTextColor
                        )
                    )
                }
            }
            
            // Drawn last, so it sits at the row's end, after the weighted column.
            trailing()
        }
    }
}
