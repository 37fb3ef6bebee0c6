/*
 * Dashboard entry point that gets its view model from Koin by default and passes it to the shared
 * activation screen.
 */
package app.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.brivaro.ActivateBrivaRoScreen as BrivaRoScreen
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ColumnScope.ActivateBrivaRoScreen(viewModel: ActivateBrivaRoViewModel = koinViewModel()) {
    BrivaRoScreen(viewModel)
}
