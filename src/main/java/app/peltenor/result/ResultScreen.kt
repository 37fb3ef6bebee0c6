package app.peltenor.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import androidx.compose.ui.text.AnnotatedString
import app.screens.StatusScreens
import app.screens.StatusVisual.IconResource
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun ResultScreen(
    viewModel: PhotoResultViewModel = koinViewModel()
) {

    screenTrack { Tracker.Screen.PelteNorInvalidResultScreen }

    // Dismiss triggers a new photo, and confirm leaves the scan flow.
    ResultDialog(
        onDismiss = { viewModel.handleIntent(PhotoResultViewModel.PhotoResultIntent.HandleNewPhoto) },
        onConfirm = { viewModel.handleIntent(PhotoResultViewModel.PhotoResultIntent.HandleCancel) }
    )
}

/**
 * A Compose function to build the result dialog
 *
 * @param onDismiss dismiss callback
 * @param onConfirm confirm callback
 */
@Composable
private fun ResultDialog(onDismiss: () -> Unit = {}, onConfirm: () -> Unit = {}) {
    // The primary action and the back icon both run onConfirm (cancel). Only the secondary runs onDismiss,
    // which retakes the photo.
    StatusScreens.drawIconBackScreen(
        icon = IconResource(DrawableIds.errorIcon),
        headline = AnnotatedString(stringResource(ScanResourceIds.invalidResultHeading)),
        body = AnnotatedString(stringResource(ScanResourceIds.invalidResultDescription)),
        primaryAction = onConfirm,
        primaryText = stringResource(ScanResourceIds.invalidResultTopButtonText),
        secondaryAction = onDismiss,
        secondaryText = stringResource(ScanResourceIds.invalidResultBottomButtonText),
        onBackClick = onConfirm,
        navigationIcon = NavigationIcon.Close
    )
}
