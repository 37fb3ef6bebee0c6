package signin

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.core.ui.R as CoreR
import app.screens.LottieBackScreen
import app.screens.StatusImage
import app.screens.components.StatusNavigationIcon
import app.screens.components.TrackScreen
import tracking.Tracker
import org.koin.androidx.compose.koinViewModel

@Composable
public fun LoginSuccessScreen(viewModel: LoginSuccessViewModel = koinViewModel()) {
    TrackScreen { Tracker.Screen.LoginSuccessScreen }

    // Back is always intercepted and sends Done, so the system back never just pops this screen.
    BackHandler(true) {
        onDoneClickTop(viewModel)
    }

    LoginSuccessContent(
        onPrimaryClick = { onDoneClickTop(viewModel) },
        onSecondaryClick = { onDoneClickBottom(viewModel) },
    )
}

/**
 * Back, the primary action and the close icon all send the same Done intent and end on the same
 * navigation.
 */
private fun onDoneClickTop(viewModel: LoginSuccessViewModel) {
    viewModel.dispatchIntent(LoginSuccessViewModel.LoginSuccessIntent.Done)
}

private fun onDoneClickBottom(viewModel: LoginSuccessViewModel) {
    viewModel.dispatchIntent(LoginSuccessViewModel.LoginSuccessIntent.Done)
}

@Composable
private fun LoginSuccessContent(
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    // No secondary action is shown. The close icon calls onSecondaryClick.
    LottieBackScreen(
        image = StatusImage.Animation(CoreR.raw.login_success_animation),
        title = AnnotatedString(stringResource(id = R.string.login_success_title)),
        subtitle = AnnotatedString(stringResource(id = R.string.login_success_subtitle)),
        onNavigationClick = onSecondaryClick,
        primaryActionText = stringResource(id = R.string.login_success_action),
        onPrimaryActionClick = onPrimaryClick,
        secondaryActionText = null,
        onSecondaryActionClick = null,
        navigationIcon = StatusNavigationIcon.Close,
    )
}
