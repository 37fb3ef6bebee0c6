/*
 * Shows the failure screen after a scan, using an error illustration, a title, a description and
 * two buttons. Retry sends HandleRetry, while cancel, the close icon and back all send
 * HandleCancel.
 */
package app.peltenor.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.peltenor.result.ScanErrorViewModel.ScanErrorIntent
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.screens.StatusScreens
import app.screens.StatusVisual.IconResource
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

/**
 * Error screen shown after a failed bon scan.
 */
@Composable
fun ScanErrorScreen(
    viewModel: ScanErrorViewModel = koinViewModel(),
) {
    // Every composition of this screen reports the same tracking screen, because no arguments are
    // passed in.
    screenTrack { Screen.PelteNorResultErrorScreen }
    ErrorScaffold(
        onRetryClick = { viewModel.handleIntent(ScanErrorIntent.HandleRetry) },
        onCancelClick = { viewModel.handleIntent(ScanErrorIntent.HandleCancel) }
    )
}

@Composable
private fun ErrorScaffold(
    onRetryClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // onCancelClick is used for both onBackClick and secondaryAction, so closing the screen and
    // pressing the secondary button lead to the same navigation.
    StatusScreens.drawIconBackScreen(
        icon = IconResource(app.core.ui.R.drawable.illustration_error),
        headline = AnnotatedString(stringResource(R.string.peltenor_error_title)),
        body = AnnotatedString(stringResource(R.string.peltenor_error_description)),
        onBackClick = onCancelClick,
        primaryText = stringResource(R.string.peltenor_error_primary_button),
        primaryAction = onRetryClick,
        secondaryText = stringResource(R.string.peltenor_error_secondary_button),
        secondaryAction = onCancelClick,
        navigationIcon = NavigationIcon.Close,
    )
}
