package app.ui.components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun showSpacer(modifier: Modifier = Modifier) {
    // Draws a horizontal divider line rather than empty space.
    HorizontalDivider(modifier = modifier)
}
