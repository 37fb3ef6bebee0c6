/*
 * Renders a SpacerData item by passing its height Dp to FixedWidthSpacer.
 */
package app.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.FixedWidthSpacer

@Composable
fun SpacerContent(
    data: SpacerData,
    modifier: Modifier = Modifier
) {
    FixedWidthSpacer(data.height)
}
