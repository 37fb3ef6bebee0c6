/*
 * Exposes the brivaro activation screen inside a ColumnScope, passing a view model resolved
 * through Koin by default to the shared screen.
 */
package app.map2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import org.koin.androidx.compose.koinViewModel
import app.brivaro.ActivateBrivaRoScreen as BrivaRoScreen

@Composable
fun ColumnScope.ActivateBrivaRoScreen(
    viewModel: ActivateBrivaRoViewModel = koinViewModel(),
) {
    BrivaRoScreen(viewModel)
}
