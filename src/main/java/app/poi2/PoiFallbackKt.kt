/*
 * Renders a PoiSpacerData entry as a fixed-width spacer of its size.
 */
package app.poi2

import androidx.compose.runtime.Composable
import app.core.ui.FixedWidthSpacer

@Composable
fun showFallback(data: PoiSpacerData) {
    FixedWidthSpacer(data.size)
}
