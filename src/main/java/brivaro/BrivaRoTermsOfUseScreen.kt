/*
 * Shows a terms-of-use screen built from HTML elements that were parsed earlier and are held in
 * the view model's state. The public composable gets its view model from Koin, sets up screen
 * tracking and collects the state. It then passes that state to a stateless content composable.
 * Close taps and link taps are sent back to the view model as intents, so this file does no
 * navigation itself.
 */
package brivaro

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.spaceLarge
import app.screens.PullRefreshScreen
import app.ui.components.HtmlRenderer
import theme.body1Style
import tracking.Tracker

@Composable
fun BrivaRoTermsOfUseScreen(
    brivaRoTermsOfUseViewModel: BrivaRoTermsOfUseViewModel = koinViewModel()
) {
    screenTrack { Tracker.Screen.BrivaRoTermsOfUseScreen }

    // The state starts with an empty element list, so the HTML item shows nothing until the view
    // model has finished parsing.
    val viewState by rememberViewModelState(brivaRoTermsOfUseViewModel)
    fun onBackClick() {
        brivaRoTermsOfUseViewModel.onIntent(BrivaRoTermsOfUseViewModel.BrivaRoTermsOfUseIntent.Back)
    }

    // Both callbacks only turn UI events into intents. The link callback passes the tapped link
    // string along unchanged as NavigateToUri.
    TermsOfUseContent(
        viewState = viewState,
        onCloseClick = { onBackClick() },
        onHyperlinkClick = {
            brivaRoTermsOfUseViewModel.onIntent(
                BrivaRoTermsOfUseViewModel.BrivaRoTermsOfUseIntent.NavigateToUri(it)
            )
        }
    )
}

@Composable
private fun TermsOfUseContent(
    viewState: BrivaRoTermsOfUseViewModel.BrivaRoTermsOfUseViewState,
    onCloseClick: () -> Unit,
    onHyperlinkClick: (String) -> Unit,
){
    // The lazy column has two items, the help header content first and the rendered terms below
    // it.
    PullRefreshScreen.LazyColumnScreen(
        navigationIcon = NavigationIcon.Close,
        onBack = onCloseClick,
        content = {
            this.item(content = HelpItemContent.itemContent)
            this.item {
                // Every element in the current state is rendered in one item, and each link tap
                // reaches onHyperlinkClick with the link's string.
                HtmlRenderer.showHtmlElements(
                    modifier = Modifier.padding(spaceLarge),
                    elements = viewState.termsOfUse,
                    style = MaterialTheme.typography.body1Style(),
                    onLinkClick = onHyperlinkClick
                )
            }
        }
    )
}
