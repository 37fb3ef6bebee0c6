package app.location2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.ScreenTrack
import app.compose.support.rememberViewModelState
import app.core.ui.DrawableIds
import app.screens.DrawIconScreen
import app.screens.ScreenIcon
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun locationPermissionScreen(
  vm: LocationPermissionViewModel = koinViewModel()
) {
  // The screen is tracked on entry.
  ScreenTrack { Tracker.Screen.LocationPermissionScreen }
  // Back presses are consumed without any action on this screen.
  BackHandler {}

  // The view model's state supplies the HTML elements shown under the title.
  val viewState by rememberViewModelState(vm)
  locationPermissionContent(
    viewState = viewState,
    onAllowClick = { vm.onEvent(LocationPermissionViewModel.Event.AllowClicked) },
    onDenyClick = { vm.onEvent(LocationPermissionViewModel.Event.DenyClicked) },
    onSettingsClick = { vm.onEvent(LocationPermissionViewModel.Event.SettingsClicked) },
  )
}

/**
 * The no-op defaults let this be called with only a view state.
 */
@Composable
private fun locationPermissionContent(
  viewState: LocationPermissionViewModel.ViewState,
  onAllowClick: () -> Unit = {},
  onDenyClick: () -> Unit = {},
  onSettingsClick: () -> Unit = {},
) {
  DrawIconScreen(
    icon = ScreenIcon.Drawable(DrawableIds.Location),
    title = AnnotatedString(stringResource(R.string.location_permission_title)),
    htmlElements = viewState.htmlElements,
    onValuePropertyClick = { onAllowClick() },
    onValuePropertyDialogDismiss = {},
    mainButtonTitle = stringResource(R.string.location_permission_primary_button),
    onMainButtonClick = onDenyClick,
    secondButtonTitle = stringResource(R.string.location_permission_secondary_button),
    onSecondButtonClick = onSettingsClick,
    navigationIcon = NavigationIcon.Hidden,
  )
}
