/*
 * Shows the secure verification error screen and sends every user action to ErrorViewModel as an
 * intent. System back, the close icon and the cancel button all send Abort. Only the primary
 * button sends OnPrimaryButtonClick. ErrorScreenContent just draws the screen from string and icon
 * resources and holds no state.
 */
package app.webview

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.screens.StatusScreens
import app.screens.StatusVisual
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

@Composable
fun ErrorScreen(
    viewModel: ErrorViewModel = koinViewModel()
) {
    // System back sends Abort, like cancel and the close icon, so every way out leaves the screen
    // through the same navigation.
    BackHandler {
        viewModel.handleIntent(ErrorViewModel.ErrorIntent.Abort)
    }
    screenTrack { Screen.WebViewErrorScreen }
    ErrorScreenContent(
        onPrimary = { onPrimaryButtonClick(viewModel) },
        onCancel = { onCancelClick(viewModel) },
        onDismiss = { onDismissClick(viewModel) }
    )

}

private fun onPrimaryButtonClick(viewModel: ErrorViewModel) {
    viewModel.handleIntent(ErrorViewModel.ErrorIntent.OnPrimaryButtonClick)
}

private fun onCancelClick(viewModel: ErrorViewModel) {
    viewModel.handleIntent(ErrorViewModel.ErrorIntent.Abort)
}

private fun onDismissClick(viewModel: ErrorViewModel) {
    viewModel.handleIntent(ErrorViewModel.ErrorIntent.Abort)
}

/**
 * Its callbacks default to empty lambdas, so it can be composed without a view model.
 */
@Composable
private fun ErrorScreenContent(
    onPrimary: () -> Unit = {},
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // onBackClick runs onDismiss for the Close navigation icon, while the primary and secondary
    // buttons map to retry and cancel.
    StatusScreens.drawIconBackScreen(
        icon = StatusVisual.IconResource(DrawableIds.errorIcon),
        headline = AnnotatedString(stringResource(R.string.chat_screen_secure_verification_error_title)),
        body = AnnotatedString(stringResource(R.string.chat_screen_secure_verification_error_message)),
        onBackClick = onDismiss,
        primaryText = stringResource(R.string.dismiss_btn),
        primaryAction = onPrimary,
        secondaryText = stringResource(R.string.action_cancel),
        secondaryAction = onCancel,
        navigationIcon = NavigationIcon.Close
    )
}
