/*
 * Switches the map screen's bottom sheet between POI detail, discovery and result content
 * according to viewState.sheetContent, and cross-fades whenever that value changes. Each branch
 * gets the view model carried by its SheetContent case, a scroll state held by the caller and some
 * of this function's callbacks. Several callbacks serve more than one branch: onFlag receives
 * scroll changes from all three, and onSheetEvent handles the POI action, the POI select and the
 * card collapse. Only the discovery branch reads viewState.sheetState.
 */
package app.map.sheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.deals4.DealWithResponseStatus
import app.discovery.DiscoverySheet
import app.map.model.SheetContent
import app.map.result.ShowResultSheet
import app.map2.MapScreenViewModel
import app.poi.PoiDetailScreen
import app.poi3.Poi
import app.search4.PoiSearchFilters
import app.search4.SearchHistoryItem

/**
 * Every callback defaults to a no-op, so a caller supplies only the events it handles and the rest
 * are silently dropped.
 */
@Composable
internal fun showScaffold(
    viewState: MapScreenViewModel.ViewState,
    discoverySheetLazyGridState: LazyGridState,
    poiDetailSheetLazyListState: LazyListState,
    resultSheetLazyGridState: LazyGridState,
    modifier: Modifier = Modifier,
    onDealResponse: (DealWithResponseStatus) -> Unit = {},
    onDiscoveryOpen: () -> Unit = {},
    onPoiOpen: () -> Unit = {},
    onResultOpen: () -> Unit = {},
    onSheetEvent: (Poi) -> Unit = {},
    onDiscoveryItem: (Poi) -> Unit = {},
    onResultEvent: (Poi) -> Unit = {},
    onSearchFilters: (PoiSearchFilters) -> Unit = {},
    onHistoryItem: (SearchHistoryItem?) -> Unit = {},
    onFlag: (Boolean) -> Unit = {},
    onHistoryItemRemoved: (SearchHistoryItem) -> Unit = {},
    ) {

    // The transition is keyed on sheetContent, so only a change in that value, compared by
    // equality, starts the fade; sheetState changes just recompose the current sheet. Using null
    // as the size transform means the container does not animate its size between the outgoing and
    // incoming sheets.
    AnimatedContent(
        modifier = modifier,
        targetState = viewState.sheetContent,
        transitionSpec = {
            (fadeIn() togetherWith fadeOut()) using null
        },
        label = "MapScreenScaffoldSheetContent",
    ) { targetState ->

        when (targetState) {

            is SheetContent.PoiDetail -> {
                // The list and grid states are passed in by the caller, so scroll positions
                // outlive this sheet being swapped out.
                PoiDetailScreen(
                    targetState.viewModel,
                    Modifier.fillMaxWidth(),
                    poiDetailSheetLazyListState,
                    isInBottomSheet = true,
                    onCloseClick = onResultOpen,
                    onPoiAction = onSheetEvent,
                    onPoiSecondaryAction = onDiscoveryItem,
                    onDealClick = onDealResponse,
                    onScrollStateChange = onFlag,
                )
            }

            is SheetContent.Discovery -> {
                // isSheetExpanded is true only when sheetState is Expanded, so any other state
                // renders the discovery sheet collapsed. onSheetExpand goes to onDiscoveryOpen and
                // onSheetCollapse goes to onPoiOpen.
                DiscoverySheet(
                    targetState.viewModel,
                    Modifier.fillMaxWidth(),
                    discoverySheetLazyGridState,
                    isSheetExpanded = viewState.sheetState == MapScreenViewModel.SheetState.Expanded,
                    onSheetExpand = onDiscoveryOpen,
                    onSheetCollapse = onPoiOpen,
                    onSearchClick = onHistoryItem,
                    onPoiSelect = onSheetEvent,
                    onPoiLongSelect = onDiscoveryItem,
                    onPoiOpen = onResultEvent,
                    onFilterChange = onSearchFilters,
                    onHasScrolled = onFlag,
                    onResultClick = onHistoryItemRemoved,
                )
            }

            is SheetContent.Result -> {
                // onPoiCardClose and onPoiCardDismiss both go to onResultOpen, so the caller
                // cannot tell a close from a dismiss.
                ShowResultSheet(
                    targetState.viewModel,
                    Modifier.fillMaxWidth(),
                    resultSheetLazyGridState,
                    onPoiCardExpand = onPoiOpen,
                    onPoiCardClose = onResultOpen,
                    onPoiCardDismiss = onResultOpen,
                    onPoiCardExpanded = onDiscoveryItem,
                    onPoiCardCollapsed = onSheetEvent,
                    onPoiCardRemoved = onResultEvent,
                    onHasScrolled = onFlag,
                )
            }
        }
    }
}
