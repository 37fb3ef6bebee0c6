/*
 * Shows a scanning help screen with a title, a description and one continue button, and forwards
 * its back and continue actions to PelteNorHelpViewModel as intents. PelteNorHelp gets the view
 * model from Koin and binds the two callbacks. PelteNorScaffold holds the layout and takes plain
 * lambdas, so it can be shown without a view model; its default callbacks do nothing. Both the
 * back icon and the cancel callback send Cancel, and the button sends Continue.
 */
package app.peltenor.result

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.peltenor.result.PelteNorHelpViewModel.PelteNorHelpIntent
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.screens.ScaffoldContent
import app.ui.components.TextComposables
import tracking.Screen
import app.ui.components.ButtonGroup
import app.ui.effects.applyStatusBarStyle
import org.koin.androidx.compose.koinViewModel

@Composable
fun PelteNorHelp(viewModel: PelteNorHelpViewModel = koinViewModel()) {
    PelteNorScaffold(
        onCancelClick = { onCancelClick(viewModel) },
        onContinueClick = { onContinueClick(viewModel) }
    )
}

/**
 * Reached from the back navigation icon through PelteNorScaffold's onBack.
 */
private fun onCancelClick(viewModel: PelteNorHelpViewModel) {
    viewModel.handleIntent(PelteNorHelpIntent.Cancel)
}

private fun onContinueClick(viewModel: PelteNorHelpViewModel) {
    viewModel.handleIntent(PelteNorHelpIntent.Continue)
}

@Composable
fun PelteNorScaffold(
    padding: Dp = 0.dp,
    onCancelClick: () -> Unit = {},
    onContinueClick: () -> Unit = {}
) {
    // Sets a dark status bar style and reports this screen to tracking as
    // Screen.PelteNorHelpScreen.
    applyStatusBarStyle(darkMode = true)
    screenTrack { Screen.PelteNorHelpScreen }
    // The padding parameter is added only below the button. For example, passing 16.dp gives
    // spaceXLarge plus 16.dp of bottom space, while the other sides stay at the design spacings.
    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = onCancelClick,
        bottomBar = {
            ButtonGroup.ButtonGroupDefaults(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    top = spaceXLarge,
                    end = spaceLarge,
                    start = spaceLarge,
                    bottom = spaceXLarge + padding
                ),
                primaryText = pelteNorHelpPrimaryText,
                primaryClick = onContinueClick
            )
        }
    ) {
        PelteNorHelpContent()
    }
}

/**
 * This holds a string resource id, not resolved text; ButtonGroupDefaults receives the id as
 * primaryText.
 */
private val pelteNorHelpPrimaryText = R.string.bon_scan_help_continue

/** The tips for a photo the scan can read. */
@Composable
private fun PelteNorHelpContent() {
    // The title and description share spaceLarge side padding; only the description gets an extra
    // top gap.
    TextComposables.showTitleText(
        text = stringResource(R.string.bon_scan_help_title),
        modifier = Modifier.padding(horizontal = spaceLarge)
    )
    TextComposables.showText(
        text = stringResource(R.string.bon_scan_help_description),
        modifier = Modifier.padding(start = spaceLarge, top = spaceLarge, end = spaceLarge)
    )
}
