/*
 * Shows the view model's parsed HTML elements in a vertically scrolling screen titled "HTML Text".
 * The system back gesture and the toolbar back action both send the same NavigateBack intent. The
 * public composable reads the view model state and passes only plain values and callbacks to the
 * private content composable, which draws them with HtmlRenderer.
 */
package app.catalog.showcase

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import app.compose.support.rememberViewModelState
import app.format.HtmlParser.HtmlElement
import app.screens.ScaffoldContent
import app.ui.components.HtmlRenderer
import org.koin.androidx.compose.koinViewModel

@Composable
fun HtmlTextDemoScreen(
    viewModel: HtmlTextDemoViewModel = koinViewModel()
) {
    BackHandler { 
        viewModel.handleIntent(HtmlTextDemoViewModel.HtmlTextDemoIntent.NavigateBack) 
    }
    // Delegated state, so the screen recomposes with each new state. The list is empty until
    // parsing finishes.
    val state by rememberViewModelState(viewModel)
    // Link taps open through the platform URI handler and never reach the view model.
    val uriHandler = LocalUriHandler.current
    
    HtmlTextContent(
        htmlElements = state.htmlElements,
        onBackPressed = { viewModel.handleIntent(HtmlTextDemoViewModel.HtmlTextDemoIntent.NavigateBack) },
        onLinkClick = { url -> uriHandler.openUri(url) }
    )
}

@Composable
private fun HtmlTextContent(
    htmlElements: List<HtmlElement>,
    onBackPressed: () -> Unit = {},
    onLinkClick: (String) -> Unit = {}
) {
    ScaffoldContent.OcmVerticalScrollScreen(
        title = "HTML Text",
        onBack = onBackPressed
    ) {
        HtmlRenderer.showHtmlElements(
            elements = htmlElements,
            modifier = Modifier.fillMaxWidth(),
            onLinkClick = onLinkClick
        )
    }
}
