/*
 * Centres one SensorGradientBar inside a box that fills the available space, less a spaceLarge
 * inset on every side. The bar is given a fixed 300 dp width instead of filling the box.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.SensorGradientBar
import app.core.ui.spaceLarge

@Composable
fun ProgressIndicatorPreview() {
    Box(
        modifier = Modifier.fillMaxSize().padding(spaceLarge),
        contentAlignment = Alignment.Center,
    ) {
        SensorGradientBar(
            modifier = Modifier.width(300.dp),
        )
    }
}
