/*
 * Shows a demo screen of repeated title text inside a vertically scrolling scaffold. ScrollScreen
 * gets its view model from Koin and passes only a back callback down, so ScrollContent holds no
 * state. Both the system back press and the scaffold's back action send the same NavigateBack
 * intent.
 */
package app.catalog.showcase

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.screens.ScaffoldContent
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel

/**
 * Scroll Screen - Features scrollable content with vertical arrangement
 */
@Composable
fun ScrollScreen(
    compact: Boolean = false,
    viewModel: ScrollViewModel = koinViewModel()
) {
    // BackHandler catches the system back press while this composable is shown, so back goes
    // through the view model's navigator rather than the default back handling.
    BackHandler { viewModel.handleIntent(ScrollViewModel.Intent.NavigateBack) }

    ScrollContent(
        compact = compact,
        onBack = { viewModel.handleIntent(ScrollViewModel.Intent.NavigateBack) }
    )
}

@Composable
private fun ScrollContent(
    compact: Boolean = false,
    onBack: () -> Unit = {}
) {
    ScaffoldContent.OcmVerticalScrollScreen(
        onBack = onBack,
        bottomBar = {},
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // compact true gives 2 rows of text and false gives 20; the row count is the only
                // thing the flag changes.
                val repeatCount = if (compact) 2 else 20
                repeat(repeatCount) {
                    // Each row fills the column's width.
                    TextComposables.showTitleText(
                        "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna",
                        Modifier.fillMaxWidth()
                    )
                }
            }
        }
    )
}
