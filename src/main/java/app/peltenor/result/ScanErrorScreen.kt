package app.peltenor.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.peltenor.result.ScanErrorViewModel.ScanErrorIntent
import app.compose.support.NavigationIcon
import app.core.compose.screenTrack
import app.ocm.screen.OcmImage
import app.ocm.screen.OcmInfoScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

/**
 * Error screen shown after a failed bon scan.
 */
@Composable
fun ScanErrorScreen(
    viewModel: ScanErrorViewModel = koinViewModel(),
) {
    // The screen id is passed as a lambda, so it is only read when screenTrack invokes it.
    screenTrack(
        screenId = { Screen.Kind.PelteNorResultErrorScreen }
    )
    ErrorScaffold(
        onRetryClick = { viewModel.handleIntent(ScanErrorIntent.HandleRetry) },
        onCancelClick = { viewModel.handleIntent(ScanErrorIntent.HandleCancel) }
    )
}

/**
 * Callbacks default to no-ops, so the scaffold can be shown without a view model.
 */
@Composable
private fun ErrorScaffold(
    onRetryClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // The close icon and the secondary button both cancel; only the primary button retries.
    OcmInfoScreen(
        image = OcmImage.Resource(app.core.ui.R.drawable.illustration_error),
        title = AnnotatedString(stringResource(R.string.peltenor_error_title)),
        description = AnnotatedString(stringResource(R.string.peltenor_error_description)),
        onNavigationClick = onCancelClick,
        primaryButtonText = stringResource(R.string.peltenor_error_primary_button),
        onPrimaryButtonClick = onRetryClick,
        secondaryButtonText = stringResource(R.string.peltenor_error_secondary_button),
        onSecondaryButtonClick = onCancelClick,
        navigationIcon = NavigationIcon.Close,
    )
}
