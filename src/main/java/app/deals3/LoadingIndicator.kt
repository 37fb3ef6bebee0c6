/*
 * Wraps the shared countdown in a top-start aligned column, passing seconds straight through; the
 * column adds only layout, taken from the caller's modifier.
 */
package app.deals3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.Countdown

@Composable
fun loadingIndicator(
    seconds: Long,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Countdown.Composable(seconds)
    }
}
