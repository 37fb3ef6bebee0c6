/*
 * Shows the screen for obtaining a code. It records a tracking event for the screen and renders a
 * scrolling help scaffold whose back icon and bottom button both send the view model's Back
 * intent.
 */
package brivaro

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.screens.ScaffoldContent
import tracking.Tracker
import app.ui.components.ButtonComposables
import org.koin.androidx.compose.koinViewModel
import app.strings.Strings

@Composable
fun ObtainCodeScreen(
    viewModel: ObtainCodeViewModel = koinViewModel(),
) {
    screenTrack {
        Tracker.Screen.BrivaRoObtainCodeScreen
    }

    BrivaRoScaffold(
        onBack = { viewModel.handleIntent(ObtainCodeViewModel.ObtainCodeIntent.Back) },
    )
}

/**
 * With the default onBack, neither the back icon nor the bottom button does anything, so callers
 * that want navigation pass a handler.
 */
@Composable
internal fun BrivaRoScaffold(
    onBack: () -> Unit = {},
) {
    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = onBack,
        bottomBar = {
            // The button only leaves the screen again
            ButtonComposables.defaultButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(Strings.obtainCodeButton),
                onClick = onBack,
            )
        },
        content = HelpContent.screenContent,
    )
}
