package app.ui.components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun showSpacer(modifier: Modifier = Modifier) {
    // Draws a horizontal divider line rather than empty space.
    HorizontalDivider(modifier = modifier)
}

/** The divider under the name most callers use: `ClubSpacer()` and `ClubSpacer.showSpacer()`. */
object ClubSpacer {
    @Composable
    operator fun invoke(modifier: Modifier = Modifier) = showSpacer(modifier)

    @Composable
    fun showSpacer(modifier: Modifier = Modifier) = app.ui.components.showSpacer(modifier)
}
