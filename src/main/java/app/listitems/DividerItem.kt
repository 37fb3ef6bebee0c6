/*
 * Draws a list divider by handing the caller's modifier to the shared ClubSpacer spacer.
 */
package app.listitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ClubSpacer

@Composable
fun DividerItem(
    modifier: Modifier = Modifier
) {
    ClubSpacer.showSpacer(modifier = modifier)
}
