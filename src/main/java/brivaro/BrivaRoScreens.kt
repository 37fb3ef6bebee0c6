package brivaro

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.screens.ScreenTemplates
import tracking.Tracker
import app.ui.components.Buttons
import org.koin.androidx.compose.koinViewModel
import app.strings.Strings

@Composable
fun ObtainCodeScreen(
    viewModel: ObtainCodeViewModel = koinViewModel(),
) {
    // Reports this screen to tracking when it is shown.
    screenTrack {
        Tracker.Screen.BrivaRoObtainCodeScreen
    }

    // The back arrow and the bottom button both send Back, so they behave the same.
    BrivaRoScaffold(
        onBack = { viewModel.handleIntent(ObtainCodeViewModel.ObtainCodeIntent.Back) },
    )
}

@Composable
private fun BrivaRoScaffold(
    onBack: () -> Unit = {},
) {
    ScreenTemplates.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = onBack,
        bottomContent = {
            // The button only leaves the screen again
            Buttons.PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                textRes = Strings.obtainCodeButton,
                onClick = onBack,
            )
        },
        content = {},
    )
}
