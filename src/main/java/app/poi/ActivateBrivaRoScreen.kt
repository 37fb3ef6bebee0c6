/*
 * Shows the shared BrivaRo activation content in a column, supplying this package's view model
 * from Koin unless the caller passes one.
 */
package app.poi

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.brivaro.ActivateBrivaRoScreen as ActivateBrivaRoContent
import org.koin.androidx.compose.koinViewModel

@Composable
fun ColumnScope.ActivateBrivaRoScreen(
    viewModel: ActivateBrivaRoViewModel = koinViewModel(),
) {
    ActivateBrivaRoContent(
        viewModel = viewModel,
    )
}
