/*
 * Waits briefly after entering composition, then passes the latest refresh callback to the
 * back-stack data invalidator taken from the composition local, which runs it only if its route
 * matches.
 */
package app.ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import app.navigation.locals.BackStackDataInvalidatorLocals
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun RefreshIfRequiredEffect(onRequireRefresh: () -> Unit) {
    val backStackDataInvalidator = BackStackDataInvalidatorLocals.localBackStackDataInvalidator.current
    val runOnRequireRefresh = rememberUpdatedState(onRequireRefresh)

    // Keyed on the invalidator, so the check repeats only if a different invalidator is provided.
    LaunchedEffect(backStackDataInvalidator) {
        // Delay a little before checking the invalidation
        delay(300.milliseconds)
        // Reading the value after the delay passes any callback replaced during the wait.
        backStackDataInvalidator.runIfRouteMatches(runOnRequireRefresh.value)
    }
}
