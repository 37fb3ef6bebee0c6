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
import app.peltenor.PelteNorAction
import app.peltenor.result.PelteNorSuccessViewModel.PelteNorSuccessIntent
import app.peltenor.result.PelteNorSuccessViewModel.PelteNorSuccessState
import app.compose.support.NavigationIcon
import app.core.compose.rememberViewModelState
import app.core.compose.screenTrack
import app.core.ui.SpacingExtraLarge
import app.core.ui.SpacingLarge
import app.core.ui.SpacingMedium
import app.core.ui.SpacingSmall
import app.ocm.component.OcmButtons
import app.ocm.component.OcmDivider
import app.ocm.component.OcmListItems
import app.ocm.component.OcmText
import app.ocm.screen.OcmScreens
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
    screenTrack(
        screenId = {
            when (PelteNorAction.valueOf(action)) {
                PelteNorAction.Transaction -> Screen.Kind.PelteNorCompletionTransactionScreen
                PelteNorAction.Clarification -> Screen.Kind.PelteNorCompletionClarificationScreen
            }
        }
    )
    // The system back press behaves like cancel, the same as the back icon and the secondary
    // button.
    BackHandler { viewModel.handleIntent(PelteNorSuccessIntent.HandleCancel) }
    // Delegated state, so the content recomposes whenever the view model publishes a new state.
    val viewState: PelteNorSuccessState by viewModel.rememberViewModelState()

    CompletionContent(
        viewState = viewState,
        onRetryClick = { viewModel.handleIntent(PelteNorSuccessIntent.HandleRetry) },
        onCancelClick = { viewModel.handleIntent(PelteNorSuccessIntent.HandleCancel) }
    )
}

/**
 * Callbacks default to no-ops, so the content can be shown without a view model.
 */
@Composable
private fun CompletionContent(
    viewState: PelteNorSuccessState,
    onRetryClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // The back icon cancels, matching the system back handler.
    OcmScreens.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onNavigationClick = onCancelClick,
        contentPadding = PaddingValues(top = SpacingExtraLarge, bottom = SpacingLarge),
        bottomContent = {
            OcmButtons.DoubleButtons(
                modifier = Modifier.fillMaxWidth(),
                primaryTextRes = R.string.peltenor_completion_primary_button,
                secondaryTextRes = R.string.peltenor_completion_secondary_button,
                onPrimaryClick = onRetryClick,
                onSecondaryClick = onCancelClick,
            )
        },
    ) {
        Column(modifier = Modifier.padding(horizontal = SpacingMedium)) {
            OcmText.Headline(stringResource(viewState.titleRes))
            Spacer(Modifier.height(SpacingSmall))
            OcmText.Body(stringResource(viewState.descriptionRes))
        }
        Spacer(Modifier.height(SpacingLarge))
        // The amount is formatted into the text only when present
        val amountText = if (viewState.amount == null) {
            // When amount is null, amountTextRes is read without format arguments.
            stringResource(viewState.amountTextRes)
        } else {
            // Here amountTextRes must take one format argument, filled with the amount's toString
            // text.
            stringResource(viewState.amountTextRes, viewState.amount.toString())
        }
        // The rows are disabled and their click does nothing, so they only display values.
        OcmListItems.DetailRow(
            stringResource(R.string.peltenor_completion_amount_label),
            amountText,
            onClick = {},
            enabled = false,
        )
        OcmDivider()
        OcmListItems.DetailRow(
            stringResource(R.string.peltenor_completion_status_label),
            stringResource(viewState.statusTextRes),
            onClick = {},
            enabled = false,
        )
        OcmDivider()
    }
}
