/*
 * Preview lambdas: one shows only the loader, and the other renders the screen with default
 * content state and events built from null.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import app.ui.components.AppLoaders

object ScreenPreviews {

        val loadingPreview: @Composable () -> Unit = {
            AppLoaders.Loading()
        }

        val contentPreview: @Composable () -> Unit = {
            BrivaRoScreenContent(BrivaRoUiState.Content(), BrivaRoEvents(null))
        }
}
