/*
 * Shows a selectable list of stores in Compose and routes user actions back to StoresViewModel as
 * Intents. StoresScreen records a screen-tracking event, reads the view model's state and hands it
 * to StoresContent, passing callbacks that each wrap one Intent. StoresContent pins a
 * submit/cancel button group above a lazy column. buildItems fills that column from
 * viewState.listItems, choosing a sticky header or a clickable row by each entry's runtime type.
 */
package search.filter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.lists.ui.HorizontalListHeaderData
import app.lists.ui.VerticalListHeaderItemData
import app.lists.ui.VerticalListItemData
import app.lists.ui.render
import app.ui.components.ButtonGroup
import app.screens.PullRefreshScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun StoresScreen(
    viewModel: StoresViewModel = koinViewModel()
) {
    screenTrack { Tracker.Screen.StoresScreen }
    // viewState is read through a State delegate, so each new state the view model publishes
    // recomposes StoresContent below.
    val viewState by rememberViewModelState(viewModel)
    // A row tap passes its string to onTextChanged, which forwards it as OnStoreClicked;
    // onEmptyAction sends OnSubmitClicked and onDismiss sends OnCancelClicked.
    StoresContent(
        viewState = viewState,
        onTextChanged = { viewModel.handleIntent(StoresViewModel.Intent.OnStoreClicked(it)) },
        onEmptyAction = { viewModel.handleIntent(StoresViewModel.Intent.OnSubmitClicked) },
        onDismiss = { viewModel.handleIntent(StoresViewModel.Intent.OnCancelClicked) }
    )
}

/**
 * Holds no state of its own: everything shown comes from viewState, and each user action leaves
 * through one of the three callbacks, whose defaults do nothing.
 */
@Composable
private fun StoresContent(
    viewState: StoresViewModel.ViewState,
    onTextChanged: (String) -> Unit = {},
    onEmptyAction: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    Surface(
        modifier = Modifier,
        tonalElevation = 16.dp
    ) {
        // The primary button submits and the secondary cancels, whatever the list holds.
        PullRefreshScreen.StickyContentLazyColumn(
            contentPadding = PaddingValues(top = spaceLarge),
            stickyContent = {
                ButtonGroup.ButtonGroupDefaults(
                    modifier = Modifier.fillMaxWidth(),
                    primaryText = StringIds.submit,
                    secondaryText = StringIds.cancel,
                    primaryClick = onEmptyAction,
                    secondaryClick = onDismiss
                )
            }
        ) {
            // Runs in the column's LazyListScope, so the entries only declare items; the column
            // composes them lazily as they scroll into view.
            buildItems(viewState, onTextChanged)
        }
    }
}

/**
 * The opt-in covers the stickyHeader calls below.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.buildItems(viewState: StoresViewModel.ViewState, onTextChanged: (String) -> Unit) {
    // Entries are emitted in listItems order. An entry of any other type matches no branch and is
    // skipped, because the when has no else. Lazy lists reject duplicate keys at runtime, so keys
    // must be unique across the whole list.
    viewState.listItems.forEach { item ->
        when (item) {
            is HorizontalListHeaderData -> stickyHeader(key = item.titleResId, contentType = "HorizontalListHeaderData") {
                // The opaque background keeps rows that scroll under the pinned header from
                // showing through. The padding leaves the bottom edge unpadded.
                render(
                    data = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(
                            start = spaceMedium,
                            top = spaceMedium,
                            end = spaceMedium
                        )
                )
            }

            is VerticalListItemData -> item(key = item.itemKey, contentType = item.type) {
                // A tap toggles the store in the selection.
                render(
                    data = item,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onTextChanged
                )
            }

            is VerticalListHeaderItemData -> stickyHeader(key = item.label, contentType = item.type) {
                // Styled like the horizontal header but keyed by its label. A contentType shared
                // with other entries lets the list reuse their compositions.
                render(
                    data = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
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
