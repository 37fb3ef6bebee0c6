/*
 * Shows a fallback message for a feed by passing the title, message, icon and optional button
 * resources of the chosen FallbackType to the shared fallback content, and reports a button tap
 * with that type.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.components.FallbackContent

@Composable
fun FallbackItem(
    data: FallbackItemData,
    modifier: Modifier = Modifier,
    onClick: (FallbackItemData.FallbackType) -> Unit = {}
) {
    // Keyed on onClick and data, so the same action lambda is passed down until either one
    // changes.
    val onClickHandler = remember(onClick, data) {
        return@remember { -> onClick(data.type) }
    }
    FallbackContent.showFallbackData(
        data = FallbackContent.FallbackItemData(
            headline = data.type.titleRes,
            body = data.type.messageRes,
            icon = data.type.iconRes,
            actionButtonText = data.type.buttonRes
        ),
        modifier = modifier,
        onAction = onClickHandler
    )
}
