package search.filter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.StringIds
import app.core.design.spaceLarge
import app.core.design.spaceMedium
import app.core.ui.AppTheme
import app.lists.ui.HorizontalListHeader
import app.lists.ui.HorizontalListHeaderData
import app.lists.ui.VerticalListHeader
import app.lists.ui.VerticalListHeaderItemData
import app.lists.ui.VerticalListItem
import app.lists.ui.VerticalListItemData
import app.ui.components.ButtonGroup
import app.ui.components.Surfaces
import app.ui.screens.ListScreens
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun StoresScreen(
    viewModel: StoresViewModel = koinViewModel()
) {
    screenTrack { Tracker.Screen.StoresScreen }
    val viewState by rememberViewModelState(viewModel)
    // StoresContent gets events only through these lambdas and never sees the ViewModel.
    StoresContent(
        viewState = viewState,
        onTextChanged = { viewModel.onEvent(StoresViewModel.Event.QueryChanged(it)) },
        onEmptyAction = { viewModel.onEvent(StoresViewModel.Event.RefreshClicked) },
        onDismiss = { viewModel.onEvent(StoresViewModel.Event.BackClicked) }
    )
}

@Composable
private fun StoresContent(
    viewState: StoresViewModel.ViewState,
    onTextChanged: (String) -> Unit = {},
    onEmptyAction: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    Surfaces.Surface(
        modifier = Modifier,
        elevation = 16.dp
    ) {
        // The primary button sends RefreshClicked and the secondary sends BackClicked, whatever
        // the list holds.
        ListScreens.OcmVerticalListScreen(
            contentPadding = PaddingValues(top = spaceLarge),
            footer = {
                ButtonGroup.Horizontal(
                    modifier = Modifier.fillMaxWidth(),
                    primaryText = StringIds.PRIMARY_BUTTON,
                    secondaryText = StringIds.SECONDARY_BUTTON,
                    onPrimaryClick = onEmptyAction,
                    onSecondaryClick = onDismiss
                )
            }
        ) {
            buildItems(viewState, onTextChanged)
        }
    }
}

/**
 * stickyHeader is an experimental foundation API, hence the opt-in. Each entry becomes one lazy
 * item keyed by item.key, and Compose rejects duplicate keys within one list, so keys must be
 * unique across all three data types. Entries of any other type are skipped without error, because
 * this when has no else branch.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.buildItems(viewState: StoresViewModel.ViewState, onTextChanged: (String) -> Unit) {
    viewState.listItems.forEach { item ->
        when (item) {
            is HorizontalListHeaderData -> stickyHeader(key = item.key, contentType = item.contentType) {
                // The opaque background keeps rows that scroll underneath from showing through
                // while the header is pinned. There is no bottom padding, so the gap below comes
                // from the next item.
                HorizontalListHeader(
                    data = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.background)
                        .padding(
                            start = spaceMedium,
                            top = spaceMedium,
                            end = spaceMedium
                        )
                )
            }

            is VerticalListItemData -> item(key = item.key, contentType = item.contentType) {
                // Picking a field is reported as a query change, so it takes the same path as
                // typed text.
                VerticalListItem(
                    data = item,
                    modifier = Modifier.fillMaxWidth(),
                    onFieldSelected = onTextChanged
                )
            }

            is VerticalListHeaderItemData -> stickyHeader(key = item.key, contentType = item.contentType) {
                VerticalListHeader(
                    data = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.background)
                        .padding(
                            start = spaceMedium,
                            top = spaceMedium,
                            end = spaceMedium
                        )
                )
            }
        }
    }
}
