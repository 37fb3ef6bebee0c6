package app.peltenor.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.screens.IconSpec
import app.screens.StatusScreens
import app.screens.TextSpec
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun ResultScreen(
    viewModel: PhotoResultViewModel = koinViewModel()
) {

    screenTrack { Tracker.ScreenId.PelteNorInvalidResultScreen }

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
    // topAction and bottomAction2 both run onConfirm (cancel). Only bottomAction runs onDismiss,
    // which retakes the photo.
    StatusScreens.drawIconBackScreen(
        icon = IconSpec.Resource(DrawableIds.errorIcon),
        heading = TextSpec(text = stringResource(ScanResourceIds.invalidResultHeading)),
        description = TextSpec(text = stringResource(ScanResourceIds.invalidResultDescription)),
        topAction = onConfirm,
        topButtonText = stringResource(ScanResourceIds.invalidResultTopButtonText),
        bottomAction = onDismiss,
        bottomButtonText = stringResource(ScanResourceIds.invalidResultBottomButtonText),
        bottomAction2 = onConfirm,
        navigationIcon = NavigationIcon.Close
    )
}
