/*
 * Shows a legal content page of a given type, driven by a view model's load state. The public
 * entry point takes a view model from Koin and passes it, with the page type, to a composable that
 * asks for the page once and maps the state to a screen. Initial and loading states show a
 * spinner. Success, or an error that still holds data, shows the content. An error with no data
 * shows a retry fallback. Back presses and retries go back to the view model as intents.
 */
package club.fenritix

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.LoadState
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import androidx.compose.ui.Alignment
import app.development.R
import app.screens.ComingSoonPlaceholder
import app.screens.PullRefreshScreen
import app.screens.ScaffoldScreen
import app.compose.text.HtmlText
import app.compose.support.NavigationIcon
import app.ui.components.FallbackContent
import app.ui.components.ImageComposables
import app.compose.support.rememberViewModelState
import club.fenritix.LegalPageContentScreenViewModel.LegalPageIntent
import club.fenritix.LegalPageContentScreenViewModel.ViewState as LegalPageViewState
import org.koin.androidx.compose.koinViewModel
import contentpage2.ContentPage.ContentPageType
import contentpage2.ContentPage.PageContent

/**
 * The view model defaults to the Koin-provided instance, so callers only need to supply the page
 * type.
 */
@Composable
fun LegalPageContentScreen(
    contentPageType: ContentPageType,
    viewModel: LegalPageContentScreenViewModel = koinViewModel()
) {
    LegalPageContentScreenForType(viewModel, contentPageType)
}

@Composable
private fun LegalPageContentScreenForType(
    viewModel: LegalPageContentScreenViewModel,
    contentPageType: ContentPageType
) {
    val state by rememberViewModelState(viewModel)

    // Request the page content once per view model.
    LaunchedEffect(viewModel) {
        viewModel.sendViewIntent(LegalPageIntent.NavigateToContentPage(contentPageType))
    }

    // Retry sends the same navigate intent as the first load, so it reloads the same page type
    // rather than a different one.
    LegalPageStateBody(
        viewState = state,
        onNavigationIconClick = { viewModel.sendViewIntent(LegalPageIntent.BackPressed) },
        onRetry = {
            viewModel.sendViewIntent(LegalPageIntent.NavigateToContentPage(contentPageType))
        }
    )
}

@Composable
private fun LegalPageStateBody(
    viewState: LegalPageViewState,
    onNavigationIconClick: () -> Unit,
    onRetry: () -> Unit = {}
) {
    // Initial and Loading share the spinner, so an idle first frame looks the same as an active
    // load.
    when (viewState.state) {
        LoadState.Initial, LoadState.Loading -> ScaffoldScreen.Scaffold(onAction = onNavigationIconClick) {
            ImageComposables.LoadingIndicator(Modifier.align(Alignment.Center))
        }
        LoadState.Success -> ContentPageBody(viewState, onNavigationIconClick)
        // An error with data already present keeps showing that content, so a failed reload does
        // not wipe out a page that loaded earlier.
        LoadState.Error -> {
            if (viewState.data != null) {
                ContentPageBody(viewState, onNavigationIconClick)
            } else {
                LegalPageScaffoldFallback(onNavigationIconClick = onNavigationIconClick, onRetry = onRetry)
            }
        }
    }
}

/**
 * Fallback shown when loading fails and there is no content to show.
 */
@Composable
fun LegalPageScaffoldFallback(
    modifier: Modifier = Modifier,
    onNavigationIconClick: () -> Unit = {},
    onRetry: () -> Unit = {}
) {
    // The scaffold keeps the back action available even when loading failed.
    ScaffoldScreen.Scaffold(
        modifier = modifier,
        onAction = onNavigationIconClick
    ) {
        // The retry button of the error item calls onRetry; the 100.dp top padding pushes the
        // message down from the bar.
        FallbackContent.showFallbackData(
            data = FallbackContent.FallbackItemData(
                StringIds.error_title,
                StringIds.error_message,
                DrawableIds.error_image,
                StringIds.error_retry
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = spaceLarge, top = 100.dp, end = spaceLarge),
            onAction = onRetry
        )
    }
}

@Composable
private fun ContentPageBody(
    viewState: LegalPageViewState,
    onNavigationIconClick: () -> Unit
) {
    // The null branch is reached only from Success with no data, because Error with null data is
    // sent to the fallback before this is called.
    when (val content = viewState.data) {
        is PageContent.HtmlPageContent -> LegalHtmlContent(
            html = content.html,
            onNavigationIconClick = onNavigationIconClick
        )
        // Empty content (the licenses) shows the titled bar with its back button over the libraries list.
        PageContent.EmptyPageContent -> NavigationTopBar(
            onNavigationIconClick = onNavigationIconClick
        )
        null -> NavigationButton(
            onNavigationIconClick = onNavigationIconClick,
        )
    }
}

@Composable
private fun NavigationButton(
    onNavigationIconClick: () -> Unit
) {
    ComingSoonPlaceholder.ComingSoon(
        icon = NavigationIcon.Back,
        onAction = onNavigationIconClick
    )
}

/**
 * The title always comes from the legal_unavailable_title string, whatever the page type is.
 */
@Composable
private fun NavigationTopBar(onNavigationIconClick: () -> Unit) {
    ScaffoldScreen.Scaffold(
        title = stringResource(R.string.legal_unavailable_title),
        onAction = onNavigationIconClick,
        content = LegalComposables.screenContent
    )
}

@Composable
private fun LegalHtmlContent(
    html: String,
    onNavigationIconClick: () -> Unit
) {
    // Both locals are read here during composition, because the link-click lambda runs later,
    // outside composition, where CompositionLocals cannot be read.
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    PullRefreshScreen.LazyColumnScreen(
        onBack = onNavigationIconClick,
        content = {
            item {
                // The HTML goes in as one lazy item, so the whole page scrolls as a single block
                // inside the column.
                HtmlText.Text(
                    text = html,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spaceLarge),
                    onLinkClick = { linkUrl ->
                        try {
                            // Any Throwable from opening the link is caught and shown as a long
                            // toast, so a link that cannot be opened does not crash the screen.
                            uriHandler.openUri(linkUrl)
                        } catch (e: Throwable) {
                            Toast.makeText(context, StringIds.link_open_error, Toast.LENGTH_LONG).show()
                        }
                    }
                )
            }
        }
    )
}
