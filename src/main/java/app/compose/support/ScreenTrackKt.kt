/*
 * Sends a screen event to Tracking on entering composition and again whenever key changes, calling
 * the newest block each time.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import tracking.Tracker
import tracking.Tracking

@Composable
fun screenTrack(
    key: Any? = Unit,
    block: () -> Tracker.Screen
) {
    val currentBlock by rememberUpdatedState(block)
    LaunchedEffect(key) { Tracking.trackScreen(screen = currentBlock()) }
}
