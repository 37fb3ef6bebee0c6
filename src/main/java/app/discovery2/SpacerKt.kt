/*
 * Draws a SpacerData as a FixedHeightSpacer of the stored height.
 */
package app.discovery2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.FixedHeightSpacer

@Composable
fun SpacerItem(
    data: SpacerData,
    modifier: Modifier = Modifier
) {
    FixedHeightSpacer(height = data.height)
}
