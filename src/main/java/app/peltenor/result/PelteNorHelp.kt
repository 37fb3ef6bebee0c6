package app.peltenor.result

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.peltenor.result.PelteNorHelpViewModel.PelteNorHelpIntent
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.screens.ScaffoldContent
import app.tracking.Tracking.ScreenId
import app.ui.components.ButtonGroup
import app.ui.effects.applyStatusBarStyle
import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin unless a caller passes one in.
 */
@Composable
fun PelteNorHelp(viewModel: PelteNorHelpViewModel = koinViewModel()) {
    PelteNorScaffold(
        onCancelClick = { onCancelClick(viewModel) },
        onContinueClick = { onContinueClick(viewModel) }
    )
}

private fun onCancelClick(viewModel: PelteNorHelpViewModel) {
    viewModel.handleIntent(PelteNorHelpIntent.Cancel)
}

private fun onContinueClick(viewModel: PelteNorHelpViewModel) {
    viewModel.handleIntent(PelteNorHelpIntent.Continue)
}

/**
 * Every parameter has a default, so this renders with no view model, and the clicks then do
 * nothing.
 */
@Composable
fun PelteNorScaffold(
    padding: Dp = 0.dp,
    onCancelClick: () -> Unit = {},
    onContinueClick: () -> Unit = {}
) {
    applyStatusBarStyle(immersive = true)
    screenTrack { ScreenId.PelteNorHelpScreen }
    // The back icon calls the same handler as Cancel. The buttons' bottom padding is spaceXLarge
    // plus padding, so with 0.dp it equals the top, and a caller's 16.dp raises the buttons by
    // 16.dp.
    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onNavigationClick = onCancelClick,
        bottomContent = {
            ButtonGroup.Content(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    top = spaceXLarge,
                    end = spaceLarge,
                    start = spaceLarge,
                    bottom = spaceXLarge + padding
                ),
                primaryText = pelteNorHelpPrimaryText,
                onPrimaryButtonClick = onContinueClick
            )
        }
    ) {
        PelteNorHelpContent()
    }
}
