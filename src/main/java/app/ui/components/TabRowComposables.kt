/*
 * Holds two reusable composable lambdas: one draws nothing, and one draws a 360dp gradient box.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TabRowComposables {

    val emptyContent: @Composable () -> Unit = {}

    val fixedWidthContent: @Composable () -> Unit = {
        GradientOverlay.drawGradientBox(
            modifier = Modifier.size(360.dp)
        )
    }
}
