/*
 * Shows a row's points of interest as one line of text with a leading icon. The line holds the
 * first name, plus a localized count of the rest when there are several, and nothing is drawn for
 * an empty list.
 */
package app.deals2

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.ListComponents
import app.core.ui.DrawableIds
import app.strings.Strings
import app.compose.support.NoIndication

@Composable
fun LazyItemScope.Pois(item: PoisData) {
    // This guard is required because first() below throws on an empty list.
    if (item.pois.isEmpty()) return
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Descendants that read LocalIndication get NoIndication instead of the default press
        // indication.
        CompositionLocalProvider(LocalIndication provides NoIndication) {
            ListComponents.sizedText(
                // First entry, followed by a count of the remaining ones
                text = buildString {
                    append(item.pois.first())
                    if (item.pois.size > 1) {
                        append(" ")
                        // For ["A", "B", "C"], this appends "A " and then morePois formatted with
                        // 2.
                        append(stringResource(Strings.morePois, item.pois.size - 1))
                    }
                },
                data = {},
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = DrawableIds.poiIcon,
            )
        }
    }
}
