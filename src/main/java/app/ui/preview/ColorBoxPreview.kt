/*
 * Renders one Countdown for the given number of seconds inside a full-width, padded column, so the
 * countdown can be viewed on its own.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.ui.components.Countdown

@Composable
fun colorBoxDemo(seconds: Long) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge, spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
    ) {
        // The seconds argument is passed straight through, and this inner spaceLarge padding adds
        // to the column's own spaceLarge padding.
        Countdown.Composable(seconds, modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge))
    }
}
