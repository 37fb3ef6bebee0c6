package app.birthday

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import registration.UserSettingsViewModel
import registration.UserSettingsViewModel.ViewState
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.screens.ChatScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

/**
 * LoadingScreen is shown while the registration process is in progress.
 *
 * This screen:
 * - Observes the [LoadingViewModel] state
 * - Blocks back navigation during loading
 */
@Composable
fun LoadingScreen(loadingViewModel: UserSettingsViewModel = koinViewModel<UserSettingsViewModel>()) {
  screenTrack { Tracker.Screen.RegistrationLoadingScreen }

  // This recomposes whenever the view model emits a new state.
  val viewState by rememberViewModelState(loadingViewModel)

  // Block back navigation during loading
  BackHandler(enabled = true) {
    // No-op: going back during loading is not allowed
  }

  ErrorMessages(viewState)
}

@Composable
private fun ErrorMessages(viewState: ViewState) {
  // Message ids are resolved to strings on each recomposition. With visible false, they play
  // through once. The hidden navigation icon and the blocked back press leave no way out of this screen.
  ChatScreen.Content(
    messages = viewState.messages.map { stringResource(it) },
    durationMillis = viewState.durationMillis,
    visible = false,
    navigationIcon = NavigationIcon.Hidden
  )
}
