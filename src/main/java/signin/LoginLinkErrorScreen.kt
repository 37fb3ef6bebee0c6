/*
 * Renders the login-link error screen on top of SignInErrorViewModel. The close icon, system back
 * and the two buttons each send a fixed intent to the view model, which decides what happens next.
 * The title is fixed. The body text and button labels come from the view model's state as string
 * resource ids.
 */
package signin

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import org.koin.androidx.compose.koinViewModel
import app.screens.StatusVisual
import app.screens.StatusScreens
import signin.SignInErrorViewModel.SignInErrorIntent.HandleBackNavigation
import signin.SignInErrorViewModel.SignInErrorIntent.OnPrimaryButtonClick
import signin.SignInErrorViewModel.SignInErrorIntent.OnSecondaryButtonClick
import tracking.Tracker

@Composable
fun LoginLinkErrorScreen(
    openLoginLink: Boolean,
    viewModel: SignInErrorViewModel = koinViewModel()
) {
    // System back and the close icon both send the same HandleBackNavigation intent, so the two
    // paths behave the same.
    BackHandler { viewModel.handleIntent(HandleBackNavigation) }
    screenTrack {
        // openLoginLink only chooses which error screen is reported to tracking; the content shown
        // is the same either way.
        if (openLoginLink) {
            Tracker.Screen.OpenLoginLinkErrorScreen
        } else {
            Tracker.Screen.RequestLoginLinkErrorScreen
        }
    }
    val viewState by rememberViewModelState(viewModel)

    ErrorContent(
        viewState = viewState,
        onResendClick = {
            viewModel.handleIntent(OnPrimaryButtonClick)
        },
        onOpenEmailClick = { viewModel.handleIntent(OnSecondaryButtonClick) },
        onBackClick = {
            viewModel.handleIntent(HandleBackNavigation)
        }
    )
}

@Composable
private fun ErrorContent(
    viewState: SignInErrorViewModel.ViewState,
    onResendClick: () -> Unit = { /* no op */ },
    onOpenEmailClick: () -> Unit = { /* no op */ },
    onBackClick: () -> Unit = { /* no op */ },
) {
    StatusScreens.drawIconBackScreen(
        icon = StatusVisual.IconResource(DrawableIds.ic_error),
        headline = AnnotatedString(stringResource(R.string.login_link_error_title)),
        body = AnnotatedString(stringResource(viewState.bodyResId)),
        onBackClick = onBackClick,
        primaryText = stringResource(viewState.primaryButtonLabelResId),
        primaryAction = onResendClick,
        secondaryText = viewState.secondaryButtonLabelResId?.let {
            // A null secondary label id gives null secondary text, but the secondary action is
            // still passed.
            stringResource(it)
        },
        secondaryAction = onOpenEmailClick,
        navigationIcon = NavigationIcon.Close,
    )
}
