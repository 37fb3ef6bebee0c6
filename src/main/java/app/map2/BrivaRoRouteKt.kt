/*
 * Binds the BrivaRo route to the shopping passes screen, resolving its view model through Koin by
 * default.
 */
package app.map2

import androidx.compose.runtime.Composable
import app.passes.ShoppingPassesScreen
import app.passes.ShoppingPassesViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun BrivaRoRoute(
    viewModel: ShoppingPassesViewModel = koinViewModel(),
) {
    ShoppingPassesScreen(viewModel)
}
