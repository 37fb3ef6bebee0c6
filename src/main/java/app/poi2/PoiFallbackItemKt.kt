/*
 * Renders a fallback list entry by passing its wrapped data, modifier and click handler to
 * FallbackContent.showFallbackData.
 */
package app.poi2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.FallbackContent

@Composable
fun showFallbackItem(
    data: PoiFallbackItemData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    FallbackContent.showFallbackData(data.fallbackItemData, modifier, onClick)
}
