/*
 * Renders a spacer list item as a fixed-width spacer of the item's size.
 */
package poi

import androidx.compose.runtime.Composable
import app.core.ui.FixedWidthSpacer

@Composable
internal fun PoiAssortmentSpacer(data: PoiAssortmentSpacerData) {
    FixedWidthSpacer(data.size)
}
