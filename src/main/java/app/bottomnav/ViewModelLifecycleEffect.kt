/*
 * Sends ResumeMap to the view model each time the hosting lifecycle moves into RESUMED. The
 * observer stays registered while this composable is composed and is replaced whenever the
 * lifecycle or the view model changes.
 */
package app.bottomnav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.map2.MapScreenViewModel

@Composable
internal fun LifecycleObserverEffect(viewModel: MapScreenViewModel) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    DisposableEffect(lifecycle, viewModel) {
        val observer = LifecycleEventObserver { _, event ->
            if (event.targetState == Lifecycle.State.RESUMED) {
                viewModel.handleIntent(MapScreenViewModel.ViewIntent.ResumeMap)
            }
        }
        // If the lifecycle is already resumed, adding the observer replays the events up to
        // RESUMED, so ResumeMap is sent right away.
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
