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
import app.discovery.discoverySheetLayout
import app.map.result.showResultSheet
import app.map.state.SheetContentState
import app.map2.MapScreenViewModel
import app.poi.showPoiDetail
import app.poi3.Poi
import app.search4.PoiSearchFilters
import app.search4.SearchHistoryItem

@Composable
fun showScaffold(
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
    onHistoryItem: (SearchHistoryItem) -> Unit = {},
    onFlag: (Boolean) -> Unit = {},
    onHistoryItemRemoved: (SearchHistoryItem) -> Unit = {},
    ) {

    // A cross-fade runs whenever sheetContent changes by equality, not only when its type changes.
    // "using null" drops the size transform, so the container snaps to the new sheet's size
    // instead of animating it.
    AnimatedContent(
        modifier = modifier,
        targetState = viewState.sheetContent,
        transitionSpec = {
            (fadeIn() togetherWith fadeOut()) using null
        },
        label = "MapScreenScaffoldSheetContent",
    ) { targetState ->

        when (targetState) {

            is SheetContentState.PoiDetail -> {
                // The list and grid states are passed in by the caller, so scroll positions
                // outlive this sheet being swapped out. isVisible and isExpanded always hold
                // opposite values, both taken from sheetState.
                targetState.viewModel.showPoiDetail(
                    Modifier.fillMaxWidth(),
                    poiDetailSheetLazyListState,
                    isVisible = viewState.sheetState != MapScreenViewModel.SheetState.Expanded,
                    isExpanded = viewState.sheetState == MapScreenViewModel.SheetState.Expanded,
                    isRoot = !viewState.isNested,
                    onDiscoveryOpen = onDiscoveryOpen,
                    onPoiOpen = onPoiOpen,
                    onResultOpen = onResultOpen,
                    onSheetEvent = onSheetEvent,
                    onResultEvent = onResultEvent,
                    onDealResponse = onDealResponse,
                    onFlag = onFlag,
                )
            }

            is SheetContentState.Discovery -> {
                // Collapsed and hidden are treated alike here, since anything but Expanded sets
                // isCollapsedOrHidden.
                discoverySheetLayout(
                    vm = targetState.viewModel,
                    modifier = Modifier.fillMaxWidth(),
                    discoverySheetLazyGridState = discoverySheetLazyGridState,
                    isCollapsedOrHidden = viewState.sheetState != MapScreenViewModel.SheetState.Expanded,
                    isExpanded = viewState.sheetState == MapScreenViewModel.SheetState.Expanded,
                    onDiscoveryOpen = onDiscoveryOpen,
                    onPoiOpen = onPoiOpen,
                    onHistoryItem = onHistoryItem,
                    onSheetEvent = onSheetEvent,
                    onDiscoveryItem = onDiscoveryItem,
                    onResultEvent = onResultEvent,
                    onSearchFilters = onSearchFilters,
                    onFlag = onFlag,
                    onHistoryItemRemoved = onHistoryItemRemoved,
                )
            }

            is SheetContentState.Results -> {
                // Results always passes isRoot as true, while PoiDetail derives it from isNested.
                targetState.viewModel.showResultSheet(
                    modifier = Modifier.fillMaxWidth(),
                    resultSheetLazyGridState = resultSheetLazyGridState,
                    isCollapsedOrHidden = viewState.sheetState != MapScreenViewModel.SheetState.Expanded,
                    isExpanded = viewState.sheetState == MapScreenViewModel.SheetState.Expanded,
                    isRoot = true,
                    onDiscoveryOpen = onDiscoveryOpen,
                    onPoiOpen = onPoiOpen,
                    onResultOpen = onResultOpen,
                    onSheetEvent = onSheetEvent,
                    onDiscoveryItem = onDiscoveryItem,
                    onResultEvent = onResultEvent,
                    onFlag = onFlag,
                )
            }
        }
    }
}
