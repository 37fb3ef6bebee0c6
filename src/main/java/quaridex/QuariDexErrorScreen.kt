/*
 * Shows a full-screen error status whose headline, HTML body and primary button label come from
 * the view model's error type. User actions become view-model intents: the back press, the close
 * icon and the close button send CancelBenefitFlow, the primary button sends PerformPrimaryAction,
 * and link taps send NavigateToAddBrivaRoDeeplink. The screen is registered for tracking before
 * anything is drawn.
 */
package quaridex

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.StringIds
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import app.compose.support.NavigationIcon
import app.core.ui.DrawableIds
import app.screens.StatusScreens
import app.ui.components.HtmlRenderer
import quaridex.QuariDexErrorViewModel.Intent.CancelBenefitFlow
import quaridex.QuariDexErrorViewModel.Intent.NavigateToAddBrivaRoDeeplink
import quaridex.QuariDexErrorViewModel.Intent.PerformPrimaryAction
import quaridex.QuariDexErrorViewModel.ViewState
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun QuariDexErrorScreen(
    viewModel: QuariDexErrorViewModel = koinViewModel(),
) {
    screenTrack { Tracker.Screen.QuariDexErrorScreen }
    // A system back press does the same as dismissing, so the flow is never left by simply popping
    // this screen.
    BackHandler {
        viewModel.handleIntent(CancelBenefitFlow)
    }

    // Delegated state, so the screen recomposes each time the view model publishes a new
    // ViewState.
    val viewState by rememberViewModelState(viewModel)
    renderStatus(
        viewState = viewState,
        onPrimaryAction = {
            viewModel.handleIntent(PerformPrimaryAction)
        },
        onDismiss = {
            viewModel.handleIntent(CancelBenefitFlow)
        },
        navigateToDeeplink = { uri -> viewModel.handleIntent(NavigateToAddBrivaRoDeeplink(uri)) },
    )
}

/**
 * Stateless renderer: every callback defaults to a no-op, so it can be drawn from a ViewState
 * alone.
 */
@Composable
internal fun renderStatus(
    viewState: ViewState,
    onPrimaryAction: () -> Unit = {
    },
    onDismiss: () -> Unit = {},
    navigateToDeeplink: (String) -> Unit = { },
) {
    // Only the unknown-code message takes the entered code as a format argument
    val htmlText =
        if (viewState.type == QuariDexErrorType.UnknownCodeError) {
            // The code is HTML-escaped before it is put into the HTML text, so an entered code
            // such as a<b shows as plain text and is not read as markup.
            stringResource(viewState.type.content, TextUtils.htmlEncode(viewState.code))
        } else {
            stringResource(viewState.type.content)
        }
    // The back arrow and the secondary close button both call onDismiss.
    StatusScreens.drawLambdaScreen(
        { Icon(painter = painterResource(DrawableIds.errorIcon), contentDescription = null) },
        AnnotatedString(stringResource(viewState.type.headline)),
        {
            // Link targets in the body reach navigateToDeeplink as raw strings.
            HtmlRenderer.showHtml(
                htmlText,
                Modifier.fillMaxWidth(),
                onLinkClick = navigateToDeeplink,
            )
        },
        onBackClick = onDismiss,
        primaryText = stringResource(viewState.type.primaryButtonLabel),
        primaryAction = onPrimaryAction,
        secondaryText = stringResource(StringIds.close),
        secondaryAction = onDismiss,
        navigationIcon = NavigationIcon.Close,
    )
}
