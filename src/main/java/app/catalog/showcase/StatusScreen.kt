/*
 * Draws a fixed status screen with an icon, a headline, a body and two buttons, all from
 * hard-coded values. Both the system back gesture and the screen's back callback send NavigateBack
 * to the view model, so they behave the same.
 */
package app.catalog.showcase

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.core.ui.DrawableIds
import app.screens.StatusVisual
import app.screens.StatusScreens
import org.koin.androidx.compose.koinViewModel

@Composable
fun StatusScreen(
    viewModel: StatusScreenViewModel = koinViewModel()
) {
    BackHandler {
        viewModel.handleIntent(StatusScreenViewModel.StatusScreenIntent.NavigateBack)
    }
    StatusScreenContent(
        onDefault = { viewModel.handleIntent(StatusScreenViewModel.StatusScreenIntent.NavigateBack) }
    )
}

@Composable
private fun StatusScreenContent(
    onDefault: () -> Unit = {}
) {
    // A drawable resource id wrapped as a status visual.
    val icon = StatusVisual.IconResource(DrawableIds.statusScreenIcon)
    val headline = AnnotatedString("Status Screen Headline i’m mandatory.")
    val body = AnnotatedString("This is a placeholdertext for a explenation of the status screen. I am mandatory.")
    val navigationIcon = NavigationIcon.Close
    
    // onDefault is passed as onBackClick, so it is the screen's only action that does anything.
    // Both button actions are empty lambdas, so tapping them has no effect.
    StatusScreens.drawIconBackScreen(
        icon = icon,
        headline = headline,
        body = body,
        onBackClick = onDefault,
        navigationIcon = navigationIcon,
        primaryText = "Primary button",
        primaryAction = {},
        secondaryText = "Secondary button",
        secondaryAction = {}
    )
}
