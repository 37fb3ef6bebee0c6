/*
 * Shows the screen for a failed start-up step. The view model's state drives three things: which
 * tracking screen is reported, which layout is drawn, and, on Android 13 and above, whether the
 * notification permission is requested. Button taps and link clicks go back to the view model as
 * view intents. The push notification consent step gets an icon screen with parsed HTML text, and
 * every other step gets a Lottie-backed screen.
 */
package app.startup

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.ToolbarVisibility
import app.compose.support.allGranted
import app.compose.support.rememberPermissions
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.compose.text.HtmlText
import app.core.ui.LoadState
import app.format.HtmlParser
import app.screens.StatusIcon
import app.screens.showIconScreen
import app.screens.showLottieBackScreen
import app.startup.StartUpErrorScreenViewModel.ViewIntent
import app.startup.StartUpErrorScreenViewModel.ViewState
import app.startup2.StartUpStep
import app.theme.bodyText
import tracking.Tracker
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun StartUpErrorScreen(
    viewModel: StartUpErrorScreenViewModel = koinViewModel(),
) {
    val viewState = rememberViewModelState(viewModel)

    // Tracking is keyed on the failed step, so a new step reports a new screen. For example,
    // CheckHealth is tracked as ForcedUpdateScreen, and any step not listed falls back to
    // AppInitializationErrorScreen.
    screenTrack(viewState.value.failedStartUpStep) {
        when (viewState.value.failedStartUpStep) {
            StartUpStep.CheckHealth -> Tracker.Screen.ForcedUpdateScreen
            StartUpStep.CheckPrivacyPolicy -> Tracker.Screen.PrivacyPolicyHintScreen
            StartUpStep.CheckPushNotificationConsent -> Tracker.Screen.NotificationPermissionScreen
            else -> Tracker.Screen.AppInitializationErrorScreen
        }
    }

    // Link clicks in the body text are sent as NavigateToHyperlink with the clicked URL.
    StatusContent(
        viewState = viewState.value,
        onContinue = { viewModel.sendViewIntent(ViewIntent.Continue) },
        onSkip = { viewModel.sendViewIntent(ViewIntent.Decline) },
        ignoreEmail = { viewModel.sendViewIntent(ViewIntent.NavigateToHyperlink(url = it)) }
    )

    // Below API 33 no permission request is made, so startPostNotificationPermissionRequest has no
    // effect on those devices.
    if (Build.VERSION.SDK_INT >= 33) {
        val permissionsResult = rememberPermissions(
            permissions = setOf(
                // POST_NOTIFICATIONS is required from Android 13
                Manifest.permission.POST_NOTIFICATIONS
            )
        )

        // The effect restarts whenever the request flag or the permissions object changes, but it
        // only acts while the flag is true.
        LaunchedEffect(viewState.value.startPostNotificationPermissionRequest, permissionsResult) {
            if (viewState.value.startPostNotificationPermissionRequest) {
                permissionsResult.requestPermissions {
                    // The result of the permission request is reported as one boolean that is true
                    // only if every requested permission was granted.
                    viewModel.sendViewIntent(ViewIntent.HandlePostNotificationPermission(it.allGranted()))
                }

                // Dismiss is sent once requestPermissions returns, separately from the result
                // callback above.
                viewModel.sendViewIntent(ViewIntent.Dismiss)
            }
        }
    }
}


/**
 * Chooses the layout from the failed step and resolves all string and drawable resource ids from
 * the view state. A null button text id gives a null label for that button.
 */
@Composable
private fun StatusContent(
    viewState: ViewState,
    onContinue: () -> Unit = {},
    onSkip: () -> Unit = {},
    ignoreEmail: (String) -> Unit = {},
) {
    // remember(body) parses the HTML only again when the resolved body string changes.
    if (viewState.failedStartUpStep == StartUpStep.CheckPushNotificationConsent) {
        val body = stringResource(viewState.body)
        showIconScreen(
            text = remember(body) { HtmlParser.parse(body) },
            icon = StatusIcon.NavigationIcon(viewState.icon),
            title = AnnotatedString(stringResource(viewState.headline)),
            continueLabel = viewState.primaryButtonText?.let { stringResource(it) },
            skipLabel = viewState.secondaryButtonText?.let { stringResource(it) },
            toolbarVisibility = ToolbarVisibility.Hidden,
            onDismiss = {},
            onLinkClick = ignoreEmail,
            onContinue = onContinue,
            onSkip = onSkip,
        )
    } else {
        // Every step other than push notification consent lands here, and the waiting indicator is
        // shown only while the state is LoadState.Loading.
        showLottieBackScreen(
            title = AnnotatedString(stringResource(viewState.headline)),
            continueLabel = viewState.primaryButtonText?.let { stringResource(it) },
            skipLabel = viewState.secondaryButtonText?.let { stringResource(it) },
            waiting = viewState.state == LoadState.Loading,
            toolbarVisibility = ToolbarVisibility.Hidden,
            icon = {
                Icon(painter = painterResource(viewState.icon), contentDescription = null)
            },
            text = {
                HtmlText.Text(
                    text = stringResource(viewState.body),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyText,
                    onLinkClick = ignoreEmail,
                )
            },
            onDismiss = {},
            onContinue = onContinue,
            onSkip = onSkip,
        )
    }
}
