/*
 * Provides a ColumnScope composable that obtains its view model from Koin by default and hands it
 * to the shared screen content.
 */
package brivaro

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.brivaro.ActivateBrivaRoScreen as ActivateBrivaRoContent
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ColumnScope.ActivateBrivaRoScreen(
    viewModel: ActivateBrivaRoViewModel = koinViewModel(),
) {
    ActivateBrivaRoContent(viewModel)
}
