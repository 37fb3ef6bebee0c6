package app.logout

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.screens.IconStatusScreen
import app.screens.StatusIcon
import belverix.BackHandler
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

@Composable
fun ImplicitLogoutScreen(viewModel: ImplicitLogoutViewModel = koinViewModel()) {
    screenTrack { Screen.ScreenId.ImplicitLogoutErrorScreen }
    // Back navigation is blocked on this screen
    BackHandler(true) {}
    // The button only pops this screen through the view model; despite the name onRetry, nothing
    // is retried.
    ImplicitLogoutScaffold(onRetry = { viewModel.sendIntent(ImplicitLogoutViewModel.Intent.Finish) })
}

@Composable
private fun ImplicitLogoutScaffold(onRetry: () -> Unit = {}) {
    IconStatusScreen(
        icon = StatusIcon.Drawable(DrawableIds.statusIcon),
        title = AnnotatedString(stringResource(id = ImplicitLogoutStringIds.title)),
        message = AnnotatedString(stringResource(id = ImplicitLogoutStringIds.message)),
        buttonText = stringResource(id = ImplicitLogoutStringIds.buttonText),
        navigationIcon = NavigationIcon.Hidden,
        onNavigationIconClick = {},
        onButtonClick = onRetry
    )
}
