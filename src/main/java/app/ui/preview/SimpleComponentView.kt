/*
 * Places one full-width ClubSpacer in a start-aligned column that has large vertical padding and
 * large spacing between items.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.ui.components.ClubSpacer

@Composable
fun SimpleComponentView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.Start
    ) {
        // This is the only child, so spacedBy adds no gap and only the vertical padding separates
        // the spacer from content around it.
        ClubSpacer(modifier = Modifier.fillMaxWidth())
    }
}
