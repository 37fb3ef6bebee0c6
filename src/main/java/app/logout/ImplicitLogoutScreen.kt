/*
 * Shows a blocking status screen after an implicit logout. Its icon, title, message and single
 * button label come from the drawable and ImplicitLogoutStringIds resources. The public composable
 * reports the screen to tracking, swallows back presses, and passes a callback that sends Finish
 * to the view model, which then pops this destination. Unlike the update screen, the body is plain
 * AnnotatedString text, not HTML.
 */
package app.logout

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import androidx.activity.compose.BackHandler
import app.screens.StatusScreens
import app.screens.StatusVisual
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

@Composable
fun ImplicitLogoutScreen(viewModel: ImplicitLogoutViewModel = koinViewModel()) {
    screenTrack { Screen.ImplicitLogoutErrorScreen }
    // Back navigation is blocked on this screen
    BackHandler(true) {}
    ImplicitLogoutScaffold(onRetry = { viewModel.sendIntent(ImplicitLogoutViewModel.Intent.Finish) })
}

@Composable
private fun ImplicitLogoutScaffold(onRetry: () -> Unit = {}) {
    // The navigation icon is hidden and onBackClick is empty, which leaves the primary button as
    // the layout's only action.
    StatusScreens.drawIconBackScreen(
        icon = StatusVisual.IconResource(DrawableIds.statusIcon),
        headline = AnnotatedString(stringResource(id = ImplicitLogoutStringIds.title)),
        body = AnnotatedString(stringResource(id = ImplicitLogoutStringIds.message)),
        primaryText = stringResource(id = ImplicitLogoutStringIds.buttonText),
        navigationIcon = NavigationIcon.Hidden,
        onBackClick = {},
        primaryAction = onRetry
    )
}
