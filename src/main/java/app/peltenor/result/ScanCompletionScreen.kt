/*
 * Renders the result screen shown after a successful scan. The public composable picks a tracking
 * screen from the action string, sends the back press and both buttons to the view model as
 * intents, and passes the current view state to a private layout. The layout shows a headline and
 * message, then two read-only label and value rows for the amount and the status, each followed by
 * a divider. The primary button sends NextScan, while the secondary button, the top-bar back icon
 * and the system back press all send Done.
 */
package app.peltenor.result

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.peltenor.PostPelteNorCompletionResponse.PelteNorAction
import app.peltenor.result.PelteNorSuccessViewModel.PelteNorSuccessIntent
import app.peltenor.result.PelteNorSuccessViewModel.PelteNorSuccessViewState
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.spaceXLarge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.screens.ScaffoldContent
import app.ui.components.ButtonGroup
import app.ui.components.ListComponents
import app.ui.components.ListDivider
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel
import tracking.Screen

/**
 * Completion screen shown after a bon scan.
 */
@Composable
fun ScanCompletionScreen(
    action: String,
    viewModel: PelteNorSuccessViewModel = koinViewModel(),
) {
    screenTrack {
        // Enum valueOf needs an exact constant name, so an action such as "transaction" in the
        // wrong case throws IllegalArgumentException while the screen is composed.
        when (PelteNorAction.valueOf(action)) {
            PelteNorAction.Transaction -> Screen.PelteNorCompletionTransactionScreen
            PelteNorAction.Clarification -> Screen.PelteNorCompletionClarificationScreen
        }
    }
    // The system back press sends the same Done intent as the cancel button, so leaving by back or
    // by cancel follows one path in the view model.
    BackHandler { viewModel.handleIntent(PelteNorSuccessIntent.Done) }
    // The state is read through a property delegate, so the layout below always gets the view
    // model's current state.
    val viewState: PelteNorSuccessViewState by rememberViewModelState(viewModel)

    CompletionContent(
        viewState = viewState,
        onRetryClick = { viewModel.handleIntent(PelteNorSuccessIntent.NextScan) },
        onCancelClick = { viewModel.handleIntent(PelteNorSuccessIntent.Done) }
    )
}

@Composable
private fun CompletionContent(
    viewState: PelteNorSuccessViewState,
    onRetryClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // Top padding is spaceXLarge and bottom padding is spaceLarge, and the back icon calls
    // onCancelClick, which makes it the same exit as the secondary button.
    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = onCancelClick,
        contentPadding = PaddingValues(top = spaceXLarge, bottom = spaceLarge),
        bottomBar = {
            ButtonGroup.ButtonGroupDefaults(
                modifier = Modifier.fillMaxWidth(),
                primaryText = R.string.peltenor_completion_primary_button,
                secondaryText = R.string.peltenor_completion_secondary_button,
                primaryClick = onRetryClick,
                secondaryClick = onCancelClick,
            )
        },
    ) {
        Column(modifier = Modifier.padding(horizontal = spaceMedium)) {
            TextComposables.Headline(stringResource(viewState.titleResId))
            Spacer(Modifier.height(spaceSmall))
            TextComposables.Body(stringResource(viewState.messageResId))
        }
        Spacer(Modifier.height(spaceLarge))
        // The amount is formatted into the text only when present
        val amountText = if (viewState.amount == null) {
            // When amount is null, amountResId is read without format arguments.
            stringResource(viewState.amountResId)
        } else {
            // Here amountResId must take one format argument, filled with the amount's toString
            // text.
            stringResource(viewState.amountResId, viewState.amount.toString())
        }
        // The row is disabled and has an empty click handler, so it only displays text; the same
        // amount string is used as the value and returned by the data lambda.
        ListComponents.leftRightRow(
            stringResource(R.string.peltenor_completion_amount_label),
            amountText,
            data = { amountText },
            onClick = {},
            enabled = false,
        )
        ListDivider()
        // The status row text comes from durationResId; no other view-state field feeds this row.
        val statusText = stringResource(viewState.durationResId)
        ListComponents.leftRightRow(
            stringResource(R.string.peltenor_completion_status_label),
            statusText,
            data = { statusText },
            onClick = {},
            enabled = false,
        )
        ListDivider()
    }
}
