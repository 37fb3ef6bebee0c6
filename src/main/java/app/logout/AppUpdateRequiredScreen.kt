/*
 * Shows a blocking screen that asks the user to update the app. The public composable reports the
 * screen to tracking and swallows system back presses. It then hands a callback to a private
 * scaffold that draws a status layout. Pressing the primary button sends NavigateToPlayStore to
 * the view model, which opens the store listing through the navigator. The preview renders the
 * scaffold with its no-op default callback, so it needs no view model.
 */
package app.logout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.screens.StatusScreens
import app.ui.components.HtmlRenderer
import org.koin.androidx.compose.koinViewModel
import theme.infoText
import tracking.Screen

@Composable
fun AppUpdateRequiredScreen(viewModel: AppUpdateRequiredViewModel = koinViewModel()) {
    screenTrack { Screen.AppUpdateRequiredScreen }
    // Back navigation is blocked on this screen
    BackHandler(true) {}
    // The lambda only sends an intent, which keeps navigation inside the view model and leaves the
    // scaffold stateless and previewable.
    AppUpdateRequiredScaffold(
        onRetry = { viewModel.sendIntent(AppUpdateRequiredViewModel.Intent.NavigateToPlayStore) }
    )
}

@Composable
private fun AppUpdateRequiredScaffold(onRetry: () -> Unit = {}) {
    // The headline, button label and body all come from string resources. The navigation icon is
    // hidden and onBackClick does nothing, so the layout offers no back path of its own.
    StatusScreens.drawLambdaScreen(
        headline = AnnotatedString(stringResource(id = StringIds.appUpdateRequiredTitle)),
        primaryText = stringResource(id = StringIds.appUpdateRequiredButtonText),
        navigationIcon = NavigationIcon.Hidden,
        icon = {
            Icon(
                painter = painterResource(id = DrawableIds.statusIcon),
                contentDescription = null
            )
        },
        body = {
            HtmlRenderer.showHtml(
                html = stringResource(id = StringIds.appUpdateRequiredMessage),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.infoText
            )
        },
        onBackClick = {},
        primaryAction = onRetry
    )
}

@Preview
@Composable
private fun AppUpdateRequiredScreenPreview() {
    AppUpdateRequiredScaffold()
}
