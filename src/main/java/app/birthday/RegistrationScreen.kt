/*
 * Shows the outcome of a registration attempt. The route's RegistrationData picks the success or
 * error layout, the tracked screen, and whether a retry is offered. Button, close and back taps do
 * no navigation here; they only send FinishRegistration or RetryRegistration to
 * RegistrationViewModel. RegistrationResultContent works out retryability once and passes it, with
 * both callbacks, to the chosen layout.
 */
package app.birthday

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.birthday.RegistrationViewModel.Intent
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.IntegerIds
import app.core.ui.StringIds
import app.screens.StatusScreens
import app.screens.StatusVisual
import org.koin.androidx.compose.koinViewModel
import registration.navigation.RegistrationData
import registration.navigation.RegistrationData.RegistrationState
import tracking.Screen

@Composable
fun RegistrationScreen(
  registrationData: RegistrationData,
  viewModel: RegistrationViewModel = koinViewModel()
) {
  // Tracking uses the same state split as the layout below, so any non-SUCCESS state is reported
  // as the error screen.
  screenTrack {
    selectResultScreen(registrationData)
  }

  // The system back press sends the finish intent instead of popping the back stack, so it acts
  // like the close icon.
  BackHandler {
    viewModel.handleIntent(Intent.FinishRegistration)
  }

  RegistrationResultContent(
    httpStatusCode = registrationData.httpStatusCode,
    registrationState = registrationData.registrationState,
    onPrimaryClick = { viewModel.handleIntent(Intent.FinishRegistration) },
    onSecondaryClick = { viewModel.handleIntent(Intent.RetryRegistration) },
  )
}

/**
 * Any state other than SUCCESS, including ones not listed here, maps to the error screen.
 */
private fun selectResultScreen(registrationData: RegistrationData) =
  when (registrationData.registrationState) {
    RegistrationState.SUCCESS -> Screen.RegistrationSuccessScreen
    else -> Screen.RegistrationErrorScreen
  }

/**
 * Content for the registration result screen.
 * Shows the success state or the error state; errors outside the 4xx range can be retried.
 */
@Composable
private fun RegistrationResultContent(
  httpStatusCode: Int,
  onPrimaryClick: () -> Unit = {},
  onSecondaryClick: () -> Unit = {},
  registrationState: RegistrationState = RegistrationState.SUCCESS,
) {
  // Client errors are final. For example, a failed state with code 503 or 0 gives true, the same
  // state with 404 gives false, and SUCCESS gives false whatever the code.
  val isRetryable = registrationState != RegistrationState.SUCCESS && httpStatusCode !in 400..499

  when (registrationState) {
    RegistrationState.SUCCESS -> SuccessContent(isRetryable, onPrimaryClick, onSecondaryClick)
    else -> ErrorContent(isRetryable, onPrimaryClick, onSecondaryClick)
  }
}

@Composable
private fun SuccessContent(
  isRetryable: Boolean,
  onPrimaryClick: () -> Unit = {},
  onSecondaryClick: () -> Unit = {},
) {
  // The back arrow and the close icon both finish the flow through onPrimaryClick.
  StatusScreens.drawLottieBackScreen(
    animationResId = StatusVisual.LottieResource(IntegerIds.success_animation),
    headline = AnnotatedString(stringResource(R.string.registration_success_title)),
    body = AnnotatedString(stringResource(R.string.registration_success_text)),
    onBackClick = onPrimaryClick,
    primaryText = stringResource(if (isRetryable) R.string.registration_retry_button else R.string.registration_finish_button),
    secondaryText = if (isRetryable) stringResource(StringIds.cancel) else null,
    primaryAction = if (isRetryable) onSecondaryClick else onPrimaryClick,
    secondaryAction = if (isRetryable) onPrimaryClick else null,
    navigationIcon = NavigationIcon.Close,
  )
}

@Composable
private fun ErrorContent(
  isRetryable: Boolean,
  onPrimaryClick: () -> Unit = {},
  onSecondaryClick: () -> Unit = {},
) {
  // When retryable, the callbacks are swapped onto the buttons: the primary retry button runs
  // onSecondaryClick and the cancel button runs onPrimaryClick. Otherwise a single finish button
  // runs onPrimaryClick and no secondary button is shown.
  StatusScreens.drawIconBackScreen(
    icon = StatusVisual.IconResource(DrawableIds.ic_error),
    headline = AnnotatedString(stringResource(R.string.registration_error_title)),
    body = AnnotatedString(stringResource(if (isRetryable) R.string.registration_error_retryable_text else R.string.registration_error_text)),
    onBackClick = onPrimaryClick,
    primaryText = stringResource(if (isRetryable) R.string.registration_retry_button else R.string.registration_finish_button),
    secondaryText = if (isRetryable) stringResource(StringIds.cancel) else null,
    primaryAction = if (isRetryable) onSecondaryClick else onPrimaryClick,
    secondaryAction = if (isRetryable) onPrimaryClick else null,
    navigationIcon = NavigationIcon.Close,
  )
}
