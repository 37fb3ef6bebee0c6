/*
 * Shows the refused-completion status screen, with all four texts taken as string resource ids
 * from the DuplicateBonViewModel state and resolved here.
 */
package app.peltenor.result

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.peltenor.result.DuplicateBonViewModel.DuplicateBonIntent
import app.screens.StatusScreens
import app.screens.StatusVisual.IconResource
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

/**
 * Shown when the completion is refused; the texts (duplicate receipt or generic) come from the view model.
 */
@Composable
fun PelteNorCompletionErrorScreen(viewModel: DuplicateBonViewModel = koinViewModel()) {
    screenTrack { Screen.PelteNorCompletionErrorScreen }
    val viewState by rememberViewModelState(viewModel)
    // Back and the secondary button both send Cancel, and only the primary button sends TryAgain.
    StatusScreens.drawIconBackScreen(
        icon = IconResource(DrawableIds.errorIcon),
        headline = AnnotatedString(stringResource(viewState.title)),
        body = AnnotatedString(stringResource(viewState.message)),
        onBackClick = { viewModel.handleIntent(DuplicateBonIntent.Cancel) },
        primaryText = stringResource(viewState.primaryButtonLabel),
        primaryAction = { viewModel.handleIntent(DuplicateBonIntent.TryAgain) },
        secondaryText = stringResource(viewState.secondaryButtonLabel),
        secondaryAction = { viewModel.handleIntent(DuplicateBonIntent.Cancel) },
        navigationIcon = NavigationIcon.Close,
    )
}
