/*
 * Shows a pull-to-refresh list of teasers that a view model drives. The public composable collects
 * the view state, turns UI callbacks into view model intents and asks for one refresh when it
 * first enters composition. The private overload lays out the list: it shows no items while
 * loading and otherwise one fallback or teaser item per entry. The sub-header composable renders
 * only while the app bar is expanded.
 */
package app.dashboard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.LoadState
import app.core.ui.StringIds
import app.screens.PullRefreshScreen
import app.teaser.TeaserFallbackItem
import app.teaser.TeaserFallbackItemData
import app.teaser.TeaserItem
import app.teaser.TeaserItemData
import app.teaser.Teaser
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
internal fun TeasersScreen(viewModel: TeasersViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.TeasersScreen }

    // Delegated state, so this screen recomposes whenever the view model publishes a new view
    // state.
    val viewState by rememberViewModelState(viewModel)

    // The back button sends NavigateBack, while pull-to-refresh and tapping the fallback item both
    // send Refresh(false).
    TeasersScreen(
        state = viewState,
        onRetry = { viewModel.handleIntent(TeasersViewModel.Intent.NavigateBack) },
        onSheetDismissed = { viewModel.handleIntent(TeasersViewModel.Intent.Refresh(false)) },
        onTeaserSelected = { viewModel.handleIntent(TeasersViewModel.Intent.NavigateToTeaser(it)) }
    )

    // The Unit key makes this run once per entry into composition, not on each recomposition.
    // Leaving composition and coming back requests another refresh.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.handleIntent(TeasersViewModel.Intent.Refresh(false))
    })
}

@Composable
private fun TeasersScreen(
    state: TeasersViewModel.ViewState,
    onRetry: () -> Unit = {},
    onSheetDismissed: (Boolean) -> Unit = {},
    onTeaserSelected: (Teaser) -> Unit = {}
) {
    // remember keeps the same PaddingValues instance across recompositions.
    val contentPadding = remember { PaddingValues(spaceLarge) }
    // Holding the list state here keeps the scroll position across recompositions and state
    // changes.
    val listState = rememberLazyListState()

    PullRefreshScreen.LazyColumnScreen(
        title = stringResource(StringIds.teasersTitle),
        isRefreshEnabled = true,
        isRefreshing = state.state == LoadState.Loading,
        onRefresh = { onSheetDismissed(false) },
        navigationIcon = NavigationIcon.Back,
        onBack = onRetry,
        subHeader = { AppBarContent(it) },
        contentPadding = contentPadding,
        state = listState,
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        content = {
            if (state.state != LoadState.Loading) items(
                items = state.listItems,
                key = { it.key },
                contentType = { it.contentType }
            ) { data ->
                when (data) {
                    is TeaserFallbackItemData -> TeaserFallbackItem(
                        modifier = Modifier.padding(top = 100.dp, bottom = spaceHuge),
                        data = data,
                        onClick = {
                            onSheetDismissed(false)
                        }
                    )

                    is TeaserItemData -> TeaserItem(
                        data = data,
                        modifier = Modifier,
                        onClick = onTeaserSelected
                    )
                }
            }
        }
    )
}

// Shows the title in the app bar while it is expanded, fading it in.
@Composable
private fun ColumnScope.AppBarContent(isCollapsed: Boolean) {
    // animateContentSize smooths the height change when the title appears or disappears.
    Box(modifier = Modifier.fillMaxWidth().animateContentSize()) {
        if (!isCollapsed) {
            // This is created inside the branch, so it is discarded on collapse and restarts at 0
            // on each expansion, fading the title in again.
            val alpha = remember { Animatable(0f) }
            TextComposables.showBodyText(
                text = stringResource(StringIds.teasersTitle),
                modifier = Modifier
                    .padding(spaceLarge)
                    .alpha(alpha.value)
            )
            // This runs each time the branch enters composition. It waits 100 ms and then takes
            // 300 ms, so the title is fully opaque 400 ms after expansion.
            LaunchedEffect(Unit) {
                alpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 300,
                        delayMillis = 100,
                    )
                )
            }
        }
    }
}
