/*
 * Renders a discovery bottom sheet: a two-column lazy grid built from the view model's list items,
 * with a header holding a read-only search bar drawn over it. The header and a placeholder POI
 * card are measured first, so the grid's top padding clears the header and popular POI tiles all
 * share the placeholder's height. Each item data type goes to its own grid item builder; most span
 * both columns, while popular POI tiles take one column each. User actions leave through the
 * caller's lambdas, except favouriting, which dispatches LikePoi to the view model; a forced
 * Refresh is dispatched when the view model changes.
 */
package app.discovery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.compose.support.MeasuredContent
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.discovery2.LikedPoisData
import app.discovery2.LikedPoisList
import app.discovery2.PoiTypeFilterContent
import app.discovery2.PoiTypeFilterData
import app.discovery2.PopularPoiData
import app.discovery2.PopularPoiList
import app.discovery2.SearchHistoryData
import app.discovery2.SearchHistoryList
import app.discovery2.SpacerData
import app.discovery2.SpacerItem
import app.discovery2.TitleData
import app.discovery2.TitleItem
import app.poi3.Poi
import app.search4.PoiSearchFilters
import app.search4.SearchHistoryItem
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.ui.components.BottomSheetHeader
import app.ui.components.OcmSearchBar
import app.ui.components.PoiCards
import app.ui.effects.OnLazyGridHasScrolledEffect
import tracking.Screen

/**
 * The listState passed in drives both the scrolled flag of the overlaid header and the
 * onHasScrolled callback, so a caller that keeps its own state sees the same scroll position.
 */
@Composable
fun DiscoverySheet(
    viewModel: DiscoverySheetScreenViewModel,
    modifier: Modifier = Modifier,
    listState: LazyGridState = rememberLazyGridState(),
    showHandle: Boolean = true,
    isSheetExpanded: Boolean = false,
    onSheetExpand: () -> Unit = {},
    onSheetCollapse: () -> Unit = {},
    onSearchClick: (SearchHistoryItem?) -> Unit = {},
    onPoiSelect: (Poi) -> Unit = {},
    onPoiLongSelect: (Poi) -> Unit = {},
    onPoiOpen: (Poi) -> Unit = {},
    onFilterChange: (PoiSearchFilters) -> Unit = {},
    onHasScrolled: (Boolean) -> Unit = {},
    onResultClick: (SearchHistoryItem) -> Unit = {},
) {
    screenTrack { Screen.MapDiscoveryScreen }

    val viewState by rememberViewModelState(viewModel)
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // pixel; for example, index 0 with offset 12 gives true, and index 0 with offset 0 gives
    // false.
    val scrolledPast by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
        }
    }

    // Reports scroll changes to the caller through onHasScrolled; scrolledPast feeds only the
    // header below.
    OnLazyGridHasScrolledEffect(listState, onHasScrolled)

    // The navigation bar inset becomes the grid's bottom padding so the last items can scroll
    // clear of the system bar.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // The two composables in content are measured in emission order, so reordering them would swap
    // the sizes read by index below.
    MeasuredContent(
        modifier = modifier,
        content = {
            DiscoverySheetHeader(showHandle = showHandle)
            PoiCards.PlaceholderCard()
        },
    ) { sizes ->
        // sizes[0] is the header height, sizes[1] the height of a popular POI tile
        val headerHeight = with(LocalDensity.current) { sizes[0].height.toDp() }
        // Converts pixels to dp with the current density; for example, 300 px at density 2.0 gives
        // 150.dp.
        val tileHeight = with(LocalDensity.current) { sizes[1].height.toDp() }
        // The top padding is the measured header height plus spaceMedium, so the first row starts
        // below the header drawn over the grid; this remember is keyed only on bottomPadding.
        val contentPadding = remember(bottomPadding) {
            PaddingValues(
                top = headerHeight + spaceMedium,
                bottom = bottomPadding,
            )
        }

        // The header is emitted after the grid in this Box, so it draws on top and the grid
        // scrolls underneath it.
        Box(modifier = Modifier.fillMaxSize()) {
            // The grid has two fixed columns: builders that pass GridItemSpan(maxLineSpan) fill a
            // whole row, and popular tiles fill one cell.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = contentPadding,
            ) {
                // Items are added in the order the view model supplies them, and a type not
                // matched by the when adds nothing.
                for (item in viewState.listItemData) {
                    when (item) {
                        is LikedPoisData -> likedPoisItem(
                            item = item,
                            onSelect = onPoiSelect,
                            onLongSelect = onPoiLongSelect,
                            onFavourite = {
                                viewModel.dispatch(DiscoverySheetScreenViewModel.Intent.LikePoi(it))
                            },
                            onOpen = onPoiOpen,
                        )

                        is PoiTypeFilterData -> poiTypeFilterItem(
                            item = item,
                            onFilterChange = onFilterChange,
                        )

                        is PopularPoiData -> popularPoiItem(
                            item = item,
                            height = tileHeight,
                            onLongSelect = onPoiLongSelect,
                            onFavourite = {
                                viewModel.dispatch(DiscoverySheetScreenViewModel.Intent.LikePoi(it))
                            },
                            onOpen = onPoiOpen,
                            onSelect = onPoiSelect,
                        )

                        is SearchHistoryData -> searchHistoryItem(
                            item = item,
                            onClick = onSearchClick,
                            onRemove = onResultClick,
                        )

                        is SpacerData -> spacerItem(item = item)

                        is TitleData -> titleItem(
                            item = item,
                            onClick = { title ->
                                val filters = title.primaryButtonPoiSearchFilter
                                if (filters != null) {
                                    // A title's click only changes filters when it carries a
                                    // primaryButtonPoiSearchFilter; a null filter makes the click
                                    // do nothing.
                                    onFilterChange(filters)
                                }
                            },
                        )
                    }
                }
            }

            // This visible header receives the live scroll and expansion state, and its search
            // click passes null because no history item was picked.
            DiscoverySheetHeader(
                modifier = Modifier.fillMaxWidth(),
                scrolled = scrolledPast,
                showHandle = showHandle,
                isSheetExpanded = isSheetExpanded,
                onSheetExpand = onSheetExpand,
                onSheetCollapse = onSheetCollapse,
                onSearchClick = { onSearchClick(null) },
            )
        }
    }
    // Keyed on viewModel, so a forced Refresh is dispatched on first composition and again only
    // when a different view model instance is passed in.
    LaunchedEffect(key1 = viewModel) {
        viewModel.dispatch(
            DiscoverySheetScreenViewModel.Intent.Refresh(
                forceRefresh = true,
            ),
        )
    }
}

/**
 * Called twice: once with only showHandle for measuring, and once as the interactive overlay, so
 * the handle setting must match between the two for the measured height to fit.
 */
@Composable
private fun DiscoverySheetHeader(
    modifier: Modifier = Modifier,
    scrolled: Boolean = false,
    showHandle: Boolean = false,
    isSheetExpanded: Boolean = false,
    onSheetExpand: () -> Unit = {},
    onSheetCollapse: () -> Unit = {},
    onSearchClick: () -> Unit = {},
) {
    BottomSheetHeader.Header(
        modifier,
        scrolled,
        showHandle,
        isSheetExpanded,
        onSheetExpand,
        onSheetCollapse,
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // readOnly means a tap calls onSearchClick and does not start text entry in place.
            OcmSearchBar.SearchBar(
                DrawableIds.searchLeadingIcon,
                DrawableIds.searchTrailingIcon,
                StringIds.searchBarLabel,
                Modifier.fillMaxWidth(),
                stringResource(StringIds.searchBarPlaceholder),
                onClick = { onSearchClick() },
                readOnly = true,
            )
        }
    }
}

/**
 * Like the other full-width builders, it uses the data's key and contentType so the grid keeps
 * item identity across list updates and reuses compositions by type; keys must be unique within
 * the grid, as LazyGrid rejects duplicates.
 */
private fun LazyGridScope.likedPoisItem(
    item: LikedPoisData,
    onSelect: (Poi) -> Unit,
    onLongSelect: (Poi) -> Unit,
    onFavourite: (Poi) -> Unit,
    onOpen: (Poi) -> Unit,
) = item(key = item.key, span = { GridItemSpan(maxLineSpan) }, contentType = item.contentType) {
    LikedPoisList(
        item,
        Modifier.fillMaxWidth().animateItem(),
        onSelect,
        onLongSelect,
        onFavourite,
        onOpen,
    )
}

private fun LazyGridScope.poiTypeFilterItem(
    item: PoiTypeFilterData,
    onFilterChange: (PoiSearchFilters) -> Unit,
) = item(key = item.key, span = { GridItemSpan(maxLineSpan) }, contentType = item.contentType) {
    // Choosing a POI type sends filters holding just that one type, not the type added to any
    // existing selection.
    PoiTypeFilterContent(
        item,
        Modifier.fillMaxWidth().animateItem(),
        { poiType ->
            onFilterChange(PoiSearchFilters(listOf(poiType)))
        },
    )
}

/**
 * No span is given, so each popular tile takes a single column of the two.
 */
private fun LazyGridScope.popularPoiItem(
    item: PopularPoiData,
    height: Dp,
    onLongSelect: (Poi) -> Unit,
    onFavourite: (Poi) -> Unit,
    onOpen: (Poi) -> Unit,
    onSelect: (Poi) -> Unit,
) = item(key = item.key, contentType = item.contentType) {
    Box(
        modifier = Modifier
            .let {
                // Position 3 gives 3 % 2 = 1, so start is spaceLarge and end is spaceMedium / 2;
                // position 4 gets the mirror image. Top and bottom are each half of spaceMedium,
                // so rows stacked one above the other end up a full spaceMedium apart.
                if (item.position % 2 != 0) {
                    it.padding(
                        start = spaceLarge,
                        top = spaceMedium / 2,
                        end = spaceMedium / 2,
                        bottom = spaceMedium / 2,
                    )
                } else {
                    it.padding(
                        start = spaceMedium / 2,
                        top = spaceMedium / 2,
                        end = spaceLarge,
                        bottom = spaceMedium / 2,
                    )
                }
            },
    ) {
        // The measured placeholder height is applied to every tile, so tiles in one row line up
        // whatever their content.
        PopularPoiList(
            item,
            Modifier.fillMaxWidth().height(height).animateItem(),
            onLongSelect,
            onFavourite,
            onOpen,
            onSelect,
        )
    }
}

private fun LazyGridScope.searchHistoryItem(
    item: SearchHistoryData,
    onClick: (SearchHistoryItem) -> Unit,
    onRemove: (SearchHistoryItem) -> Unit,
) = item(key = item.key, span = { GridItemSpan(maxLineSpan) }, contentType = item.contentType) {
    // The caller's onResultClick arrives here as onRemove, while onClick is the caller's
    // onSearchClick receiving the chosen history item.
    SearchHistoryList(
        item,
        Modifier.fillMaxWidth().animateItem(),
        onClick,
        onRemove,
    )
}

private fun LazyGridScope.spacerItem(
    item: SpacerData,
) = item(key = item.key, span = { GridItemSpan(maxLineSpan) }, contentType = item.contentType) {
    SpacerItem(item, Modifier.fillMaxWidth().animateItem())
}

private fun LazyGridScope.titleItem(
    item: TitleData,
    onClick: (TitleData) -> Unit,
) = item(key = item.key, span = { GridItemSpan(maxLineSpan) }, contentType = item.contentType) {
    // Unlike the other full-width items, the title adds spaceLarge horizontal padding itself, and
    // its click hands back the whole TitleData.
    TitleItem(
        item,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge)
            .animateItem(),
        onClick,
    )
}
