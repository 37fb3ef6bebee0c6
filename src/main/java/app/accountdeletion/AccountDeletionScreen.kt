/*
 * Renders the account deletion screen: a description, HTML text containing the contact address,
 * and a bottom button that opens a mailto link for that address. The public composable records a
 * screen view and turns back and link clicks into view-model intents. The private content only
 * takes callbacks, with no-op defaults, so it can be composed without a view model.
 */
package app.accountdeletion

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.compose.support.screenTrack
import app.development.R
import app.screens.ScaffoldContent
import app.ui.components.ButtonGroup
import app.ui.components.HtmlRenderer
import app.ui.components.TextComposables
import theme.body1Style
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun AccountDeletionScreen(
    viewModel: AccountDeletionViewModel = koinViewModel()
) {
    screenTrack { Tracker.Screen.AccountDeletionScreen }
    // Both callbacks go through handleIntent, and links clicked inside the rendered HTML arrive
    // here as their URL string.
    AccountDeletionContent(
        onBackClick = { viewModel.handleIntent(AccountDeletionViewModel.Intent.Back) },
        onLinkClick = { viewModel.handleIntent(AccountDeletionViewModel.Intent.NavigateUri(it)) },
    )
}

@Composable
private fun AccountDeletionContent(
    onBackClick: () -> Unit = { },
    onLinkClick: (url: String) -> Unit = { },
) {
    // Read once so the HTML text and the mailto button use the same address.
    val contactAddress = stringResource(R.string.account_deletion_email)
    // The body scrolls with medium horizontal and large vertical padding. The info string receives
    // the address for both of its format arguments. The button builds "mailto:" plus the address
    // and hands it to onLinkClick, so both link paths end in Intent.NavigateUri.
    ScaffoldContent.OcmVerticalScrollScreen(
        onBack = onBackClick,
        contentPadding = PaddingValues(horizontal = spaceMedium, vertical = spaceLarge),
        content = {
            TextComposables.showBodyText(
                stringResource(R.string.account_deletion_description),
                Modifier.fillMaxWidth()
            )
            FixedHeightSpacer(spaceMedium)
            HtmlRenderer.showHtml(
                html = stringResource(R.string.account_deletion_info, contactAddress, contactAddress),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1Style(),
                onLinkClick = onLinkClick,
            )
        },
        bottomBar = {
            ButtonGroup.ButtonGroupContent(
                modifier = Modifier.fillMaxWidth(),
                primaryText = stringResource(R.string.account_deletion_email_button),
                primaryClick = { onLinkClick("mailto:$contactAddress") },
            )
        },
    )
}
