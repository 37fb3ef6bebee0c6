/*
 * Shows the "check your email" confirmation screen, with the user's e-mail address taken from
 * CheckEmailViewModel's state and printed in bold. System back and the close icon both send
 * NavigateBack to the view model. The primary button asks the context to open a mail app and, if
 * that returns false, shows a short toast. The view state is read through a delegate, so the
 * subtitle recomposes when the address in the state changes.
 */
package signin

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.core.ui.R as CoreR
import app.core.ui.openEmailApp
import app.compose.support.rememberViewModelState
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.screens.StatusScreens
import app.screens.StatusVisual
import tracking.Tracker
import org.koin.androidx.compose.koinViewModel

@Composable
public fun RequestLoginLinkSuccessScreen(viewModel: CheckEmailViewModel = koinViewModel()) {
    BackHandler {
        onDoneClick(viewModel)
    }
    screenTrack { Tracker.Screen.RequestLoginLinkSuccessScreen }
    // The value is read through the property delegate, so each access gets the current state.
    val viewState by rememberViewModelState(viewModel)
    // The context is captured during composition, because the click lambda runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current
    // Close and back navigate. The primary action opens the mail app, or shows a toast without one.
    RequestLoginLinkSuccessContent(
        viewState = viewState,
        onCloseClick = { onOpenEmailClick(viewModel) },
        onPrimaryClick = { onResendClick(context) },
    )
}

/**
 * This helper and onOpenEmailClick dispatch the same NavigateBack intent.
 */
private fun onDoneClick(
    viewModel: CheckEmailViewModel,
) {
    viewModel.handleIntent(CheckEmailViewModel.CheckEmailIntent.NavigateBack)
}

/**
 * The toast appears only when no mail app could be opened.
 */
private fun onResendClick(context: Context) {
    if (!context.openEmailApp()) {
        Toast.makeText(context, context.getString(R.string.request_link_success_error), Toast.LENGTH_SHORT).show()
    }
}

private fun onOpenEmailClick(
    viewModel: CheckEmailViewModel,
) {
    viewModel.handleIntent(CheckEmailViewModel.CheckEmailIntent.NavigateBack)
}

@Composable
private fun RequestLoginLinkSuccessContent(
    viewState: CheckEmailViewModel.ViewState,
    onCloseClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
) {
    val title = AnnotatedString(stringResource(id = R.string.request_link_success_title))
    // The e-mail address inside the subtitle is shown in bold
    val annotatedText = buildAnnotatedString {
        // The address is formatted into the subtitle and then searched for, so the bold span lands
        // wherever the translation puts the placeholder.
        val text = stringResource(id = R.string.request_link_success_subtitle, viewState.email)
        append(text)
        val startIndex = text.indexOf(viewState.email)
        addStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold),
            start = startIndex,
            end = startIndex + viewState.email.length,
        )
    }
    // No secondary text or action is passed here, so only the primary button drives the mail app.
    StatusScreens.drawLottieBackScreen(
        animationResId = StatusVisual.LottieResource(CoreR.raw.check_email_animation),
        headline = title,
        body = annotatedText,
        onBackClick = onCloseClick,
        primaryText = stringResource(id = R.string.request_link_success_action),
        primaryAction = onPrimaryClick,
        navigationIcon = NavigationIcon.Close,
    )
}
