/*
 * Shows the services list screen, which refreshes by pulling down. The public composable gets its
 * view model from Koin, records a screen-tracking event and collects the view state. It then hands
 * that state to a private stateless function that draws the list. A row tap or a back press
 * becomes an intent passed to the view model's handleIntent, so this file holds no navigation
 * logic. Each row is drawn by the renderer that matches its list-item type.
 */
package services

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.support.rememberViewModelState
import app.core.ui.LoadState
import app.screens.PullRefreshScreen
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.compose.support.screenTrack
import app.services.ServiceItem
import app.servicelist.GroupHeaderListItemData
import app.servicelist.HeaderListItemData
import app.servicelist.ServiceItemListItemData
import app.servicelist.RenderGroupHeader
import app.servicelist.RenderHeaderListItem
import app.servicelist.RenderServiceItem
import tracking.Tracker
import org.koin.androidx.compose.koinViewModel
import services.ServicesScreenViewModel.ServicesScreenIntent

/**
 * Services list screen.
 */
@Composable
fun ServicesScreen(viewModel: ServicesScreenViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.ServicesScreen }

    // Reading through the delegate recomposes this screen whenever the view model publishes a new
    // ViewState.
    val viewState by rememberViewModelState(viewModel)
    servicesContent(
        viewState = viewState,
        onItemClick = { viewModel.handleIntent(ServicesScreenIntent.NavigateToServiceItem(it)) },
        onBack = { viewModel.handleIntent(ServicesScreenIntent.NavigateUp) }
    )
}

@Composable
private fun servicesContent(
    viewState: ServicesScreenViewModel.ViewState,
    onItemClick: (ServiceItem) -> Unit = {},
    onBack: () -> Unit = {}
) {
    val items = viewState.listItemData
    val listState = viewState.state
    // Only LoadState.Loading shows the refresh indicator; Initial, Success and Error all hide it,
    // and the items already in the list stay visible.
    val isLoading = listState == LoadState.Loading

    PullRefreshScreen.LazyColumnScreen(
        title = stringResource(R.string.services_title),
        isRefreshing = isLoading,
        onBack = onBack,
        contentPadding =
            PaddingValues(bottom = spaceHuge)) {
            // Taking a stable key and a content type from each item lets the lazy column keep each
            // row's state across list updates and reuse compositions only between rows of the same
            // kind.
            items(
                items,
                key = { item -> item.key },
                contentType = { item -> item.contentType },
            ) { item ->
                when (item) {
                    is GroupHeaderListItemData -> {
                        // The large top gap visually separates one group of services from the
                        // group before it.
                        RenderGroupHeader(
                            data = item,
                            modifier = Modifier.padding(
                                start = spaceLarge,
                                end = spaceLarge,
                                top = spaceHuge,
                                bottom = spaceMedium
                            )
                        )
                    }
                    is HeaderListItemData -> {
                        // A plain header gets a smaller top gap and no bottom padding, so it sits
                        // closer to the rows below it.
                        RenderHeaderListItem(
                            data = item,
                            modifier = Modifier.padding(
                                start = spaceLarge,
                                end = spaceLarge,
                                top = spaceLarge
                            )
                        )
                    }
                    is ServiceItemListItemData -> {
                        // Service rows get no extra padding here, and a tap passes the row's
                        // ServiceItem up to onItemClick.
                        RenderServiceItem(
                            data = item,
                            modifier = Modifier,
                            onClick = onItemClick
                        )
                    }
                }
            }
        }
}
