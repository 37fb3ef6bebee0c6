/*
 * Shows a full-screen error with an icon, a title, body text and one action button. System back is
 * swallowed and the navigation icon is hidden. The button sends a Retry intent to the
 * Koin-injected view model.
 */
package app.logout

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.R
import app.screens.StatusScreens
import app.screens.StatusVisual
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

@Composable
public fun FetchAnonymousUserErrorScreen(
    viewModel: FetchAnonymousUserErrorViewModel = koinViewModel()
): Unit {
    screenTrack { Screen.FetchAnonymousUserErrorScreen }
    // An empty onBack consumes the system back press, so the user cannot back out of the error
    // state.
    BackHandler(enabled = true, onBack = {})
    ErrorScreenLayout(onAction = {
        viewModel.onIntent(FetchAnonymousUserErrorViewModel.Intent2.Retry)
    })
}

@Composable
private fun ErrorScreenLayout(onAction: () -> Unit = {}): Unit {
    // The retry callback is the primary action. onBackClick does nothing, matching the hidden
    // navigation icon.
    StatusScreens.drawIconBackScreen(icon = StatusVisual.IconResource(R.drawable.ic_error_screen),
            headline = AnnotatedString(stringResource(R.string.error_screen_title)),
            body = AnnotatedString(stringResource(R.string.error_screen_primary_text)),
            primaryText = stringResource(R.string.error_screen_secondary_text), onBackClick = {},
            primaryAction = onAction, navigationIcon = NavigationIcon.Hidden)
}
