/*
 * Renders the legal screen. LegalScreen reads the view model's state and turns user actions into
 * LegalIntent values, while the stateless LegalContent draws the header, one text row per legal
 * page and a closing spacer. Clicks travel from a row to onLegalPageClick, then to handleIntent,
 * which navigates.
 */
package club.fenritix

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.compose.support.rememberViewModelState
import app.screens.PullRefreshScreen
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents
import org.koin.androidx.compose.koinViewModel

@Composable
fun LegalScreen(viewModel: LegalViewModel = koinViewModel()) {
    val viewState by rememberViewModelState(viewModel)

    LegalContent(
        viewState = viewState,
        onBack = { viewModel.handleIntent(LegalViewModel.LegalIntent.BackIntent) },
        onLegalPageClick = { legalPage ->
            if (legalPage.contentPageType != null) {
                // Only pages with a contentPageType navigate. The null check lets the compiler
                // smart-cast the enum property to non-null.
                viewModel.handleIntent(LegalViewModel.LegalIntent.NavigateToLegalPageContent(legalPage.contentPageType))
            }
        },
    )
}

@Composable
private fun LegalContent(
    viewState: LegalViewModel.ViewState,
    onBack: () -> Unit = {},
    onLegalPageClick: (LegalPage) -> Unit = {},
) {
    PullRefreshScreen.LazyColumnScreen(
        onBack = onBack,
        subHeader = LegalListComposables.headerContent,
    ) {
        // Each page gets a text row with unbounded maxLines, so long titles wrap rather than being
        // cut off, followed by a ClubSpacer.
        items(viewState.legalPages) { legalPage ->
            ListComponents.textRow(
                text = stringResource(legalPage.textResId),
                data = { legalPage },
                maxLines = Int.MAX_VALUE,
                onClick = { onLegalPageClick(legalPage) },
            )
            ClubSpacer()
        }
        // Appended once after all rows, not once per page.
        item(content = LegalListComposables.listItemContent)
    }
}

// Content with the initial view state and no-op callbacks, used for previews
private val legalContentPreview: @Composable () -> Unit = {
    LegalContent(viewState = LegalViewModel.ViewState())
}
