/*
 * Search-module entry point that gets its ActivateBrivaRoViewModel from Koin by default and hands
 * it to the shared BrivaRo activation screen.
 */
package app.search2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.brivaro.ActivateBrivaRoScreen as BrivaRoScreen
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ColumnScope.ActivateBrivaRoScreen(
    viewModel: ActivateBrivaRoViewModel = koinViewModel(),
) {
    BrivaRoScreen(viewModel)
}
