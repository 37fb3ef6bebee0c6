/*
 * Shows the login success screen, with an animation, a headline, a body text and one action
 * button. System back, the close icon and the primary button all dispatch the same Done intent to
 * the view model. A screen-tracking event is sent when the screen is composed, through
 * screenTrack. The view model comes from Koin unless a caller passes one.
 */
package signin

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.core.ui.R as CoreR
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.screens.StatusScreens
import app.screens.StatusVisual
import tracking.Tracker
import org.koin.androidx.compose.koinViewModel

@Composable
public fun LoginSuccessScreen(viewModel: LoginSuccessViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.LoginSuccessScreen }

    // Intercepting back means the system back gesture also dispatches Done, instead of running the
    // default back navigation.
    BackHandler(true) {
        onDoneClickTop(viewModel)
    }

    LoginSuccessContent(
        onPrimaryClick = { onDoneClickTop(viewModel) },
        onSecondaryClick = { onDoneClickBottom(viewModel) },
    )
}

/**
 * This helper and onDoneClickBottom send the identical intent, so which control the user taps
 * makes no difference.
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
    // The close icon's back click is wired to onSecondaryClick, while no secondary button is drawn
    // because its text and action are null.
    StatusScreens.drawLottieBackScreen(
        animationResId = StatusVisual.LottieResource(CoreR.raw.login_success_animation),
        headline = AnnotatedString(stringResource(id = R.string.login_success_title)),
        body = AnnotatedString(stringResource(id = R.string.login_success_subtitle)),
        onBackClick = onSecondaryClick,
        primaryText = stringResource(id = R.string.login_success_action),
        primaryAction = onPrimaryClick,
        secondaryText = null,
        secondaryAction = null,
        navigationIcon = NavigationIcon.Close,
    )
}
