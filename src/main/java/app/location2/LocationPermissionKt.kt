/*
 * Shows the location permission screen: it records a screen-tracking event, consumes back presses,
 * reads the view model state and renders an icon screen whose body comes from
 * viewState.htmlElements. Clicks become view model intents: a body link sends
 * NavigateToPrivacyPolicy, the primary button AcceptLocationPermission and the secondary button
 * RejectLocationPermission.
 */
package app.location2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.compose.support.rememberViewModelState
import app.core.ui.DrawableIds
import app.screens.StatusScreens
import app.screens.StatusVisual.IconResource
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun locationPermissionScreen(
  vm: LocationPermissionViewModel = koinViewModel()
) {
  screenTrack { Tracker.Screen.LocationPermissionScreen }
  // Back presses are consumed without any action on this screen.
  BackHandler {}

  val viewState by rememberViewModelState(vm)
  locationPermissionContent(
    viewState = viewState,
    onAllowClick = { vm.handleIntent(LocationPermissionViewModel.Intent.NavigateToPrivacyPolicy) },
    onDenyClick = { vm.handleIntent(LocationPermissionViewModel.Intent.AcceptLocationPermission) },
    onSettingsClick = { vm.handleIntent(LocationPermissionViewModel.Intent.RejectLocationPermission) },
  )
}

/**
 * Stateless content: every click arrives as a callback that defaults to an empty lambda, so it
 * renders with only a view state, and the navigation icon is hidden.
 */
@Composable
private fun locationPermissionContent(
  viewState: LocationPermissionViewModel.ViewState,
  onAllowClick: () -> Unit = {},
  onDenyClick: () -> Unit = {},
  onSettingsClick: () -> Unit = {},
) {
  StatusScreens.drawIconScreen(
    icon = IconResource(DrawableIds.Location),
    headline = AnnotatedString(stringResource(R.string.location_permission_title)),
    body = viewState.htmlElements,
    onLinkClick = { onAllowClick() },
    primaryText = stringResource(R.string.location_permission_primary_button),
    primaryAction = onDenyClick,
    secondaryText = stringResource(R.string.location_permission_secondary_button),
    secondaryAction = onSettingsClick,
    navigationIcon = NavigationIcon.Hidden,
  )
}
