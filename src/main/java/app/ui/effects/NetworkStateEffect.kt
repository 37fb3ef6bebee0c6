/*
 * While composed, sets the view model's loading lambda to check that location is enabled and
 * permitted, and resets it to null when the effect is disposed.
 */
package app.ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.LocalContext
import app.core.ui.StateViewModel
import app.core.ui.isLocationEnabled
import app.core.ui.isLocationPermissionGranted

@Composable
fun observeNetworkState(viewModel: StateViewModel<*, *>) {
    val context = LocalContext.current
    // Only the application context is captured by the lambda and used as a key, so the view model
    // holds no activity context.
    val applicationContext = context.applicationContext

    DisposableEffect(viewModel, applicationContext) {
        // The lambda is evaluated whenever the view model calls it, so each call sees the current
        // location state.
        viewModel.loading = { applicationContext.isLocationEnabled && applicationContext.isLocationPermissionGranted }

        object : DisposableEffectResult {
            override fun dispose() {
                viewModel.loading = null
            }
        }
    }
}
