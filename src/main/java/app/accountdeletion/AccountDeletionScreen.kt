package app.accountdeletion

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.compose.support.screenTrack
import app.resources.R
import app.screens.Screens
import app.ui.components.ButtonGroup
import app.ui.components.HtmlRenderer
import app.ui.components.TextComposables
import app.ui.theme.body1Style
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun AccountDeletionScreen(
    viewModel: AccountDeletionViewModel = koinViewModel()
) {
    screenTrack { Tracker.Screen.AccountDeletionScreen }
    // The callbacks only forward intents, so navigation is handled by the view model rather than
    // by this composable.
    AccountDeletionContent(
        onBackClick = { viewModel.handleIntent(AccountDeletionViewModel.Intent.Back) },
        onLinkClick = { viewModel.handleIntent(AccountDeletionViewModel.Intent.NavigateUri(it)) },
    )
}

/**
 * The callbacks default to no-ops, so this content can be composed without wiring any navigation.
 */
@Composable
private fun AccountDeletionContent(
    onBackClick: () -> Unit = { },
    onLinkClick: (url: String) -> Unit = { },
) {
    // Read once so both format arguments of the info text and the button's mailto link always use
    // the same address.
    val contactAddress = stringResource(R.string.account_deletion_email)
    Screens.scaffoldWithBars(
        onBackClick = onBackClick,
        contentPadding = PaddingValues(horizontal = spaceMedium(), vertical = spaceLarge()),
        content = {
            TextComposables.showBodyText(
                stringResource(R.string.account_deletion_description),
                Modifier.fillMaxWidth()
            )
            FixedHeightSpacer(spaceMedium())
            HtmlRenderer.showHtml(
                rawHtml = stringResource(R.string.account_deletion_info, contactAddress, contactAddress),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1Style(),
                onLinkClick = onLinkClick,
            )
        },
        bottomBarContent = {
            ButtonGroup.Button(
                modifier = Modifier.fillMaxWidth(),
                textRes = R.string.account_deletion_email_button,
                onClick = { onLinkClick("mailto:$contactAddress") },
            )
        },
    )
}
