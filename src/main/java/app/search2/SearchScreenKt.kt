/*
 * Builds the search screen: a pull-to-refresh grid of deal cards, POI cards, search-history rows,
 * headlines, spacers, fallback and footnote items under a collapsible app bar with a search field.
 * SearchScreen connects a view model to the UI by turning user events into SearchIntents. It also
 * turns a result left on this screen's back stack entry into a refresh. SearchScreenContent reacts
 * to view-state flags for focus and scroll-to-top, measures sample cards to fix cell heights, and
 * hands the list to renderGridItems, which maps each item to a grid item by its type. Helpers at
 * the end derive the card width, the placeholder and the title.
 */
package app.search2

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalDensity
import app.actions.PoiActions
import app.actions.SearchBarActions
import app.compose.support.MeasuredContent
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.FixedHeightSpacer
import app.core.ui.LoadState
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceXXLarge
import app.deals4.DealWithResponseStatus
import app.feed.DealCard
import app.feed.DealData
import app.feed.FallbackItem
import app.feed.FallbackItemData
import app.feed.Footnotes
import app.feed.FootnotesData
import app.feed.PoiCard
import app.feed.PoiCardPlaceholder
import app.feed.PoiData
import app.feed.ResultData
import app.feed.SearchHistoryItemData
import app.feed.ResultItem
import app.feed.SectionHeadline
import app.feed.SectionHeadlineData
import app.feed.SpacerData
import app.navigation.locals.AppCompositionLocals
import app.navigation5.LocalNavController
import app.screens.PullRefreshScreen
import app.search6.SearchUseCaseParams
import app.ui.components.OcmAlertDialog
import app.ui.components.TextComposables
import app.ui.components.TextFieldComposables
import app.ui.components.previewDealCard
import app.ui.effects.RefreshIfRequiredEffect
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import search.navigation.SearchRoute

/**
 * The origin must be provided through AppCompositionLocals, or checkNotNull throws. Both action
 * objects are remembered per view model, origin and focus manager, so they are rebuilt only when
 * one of these changes.
 */
@Composable
internal fun SearchScreen(viewModel: SearchScreenViewModel = koinViewModel()) {
    val focusManager = LocalFocusManager.current
    val origin = checkNotNull(AppCompositionLocals.LocalOrigin.current.value)
    val poiCallbacks = remember(viewModel, origin, focusManager) {
        PoiActions(viewModel, origin, focusManager)
    }
    val searchCallbacks = remember(viewModel, focusManager) {
        SearchBarActions(viewModel, focusManager)
    }
    // The string result is ignored. BrivaRoRedeemed is sent before the refresh, so the
    // refresh sees the handled result.
    val onBrivaRoResult: (String) -> Unit = {
        viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.BrivaRoRedeemed)
        viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.RefreshSearchResults(true))
    }

    // Picks up a result that another screen stored on this screen's back stack entry.
    val navController = LocalNavController.current
    // getBackStackEntry throws if no SearchRoute entry is on the back stack, so this screen must
    // be shown within that route.
    val backStackEntry = remember(navController) { navController.getBackStackEntry<SearchRoute>() }
    // When navController or onBrivaRoResult changes, DisposeHandle removes the old observer before
    // a new one is added. A lifecycle that is already resumed replays ON_RESUME to a newly added
    // observer, so a result stored while this screen was away is picked up at once.
    DisposableEffect(navController, onBrivaRoResult) {
        val observer = ResumeObserver(backStackEntry, "SEARCH.SHOPPING_PASS_RESULT_KEY", onBrivaRoResult)
        backStackEntry.lifecycle.addObserver(observer)
        DisposeHandle(backStackEntry, observer)
    }

    RefreshIfRequiredEffect { viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.RefreshSearchResults(true)) }
    val viewState by rememberViewModelState(viewModel)
    screenTrack { viewState.screenName }

    // Deal clicks drop any pending focus request and clear focus before navigating. Memorise and
    // detail intents both carry the origin read above.
    SearchScreenContent(
        viewState = viewState,
        poiCallbacks = poiCallbacks,
        searchCallbacks = searchCallbacks,
        onMemoriseDealClick = { dealWithResponseStatus, isMemorised ->
            viewModel.sendViewIntent(
                SearchScreenViewModel.SearchIntent.MemoriseDeal(dealWithResponseStatus.deal, isMemorised, origin)
            )
        },
        onDealClick = {
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.ResetFocusRequest)
            focusManager.clearFocus()
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.NavigateToDealDetail(it, origin))
        },
        onNavigateBack = {
            focusManager.clearFocus()
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.NavigateBack)
        },
        onScroll = {
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.ResetFocusRequest)
            searchCallbacks.onListScroll()
            if (!viewState.requestScrollToTop) {
                // Focus stays on the search field while a scroll-to-top request is pending; any
                // other scroll clears it.
                focusManager.clearFocus()
            }
        },
        onScrolledToTop = {
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.ResetScrollToTopRequest)
        },
        onHyperlinkClick = {
            focusManager.clearFocus()
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.NavigateToUri(it))
        },
        onRefresh = {
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.RefreshSearchResults(it))
        },
        onDialogConfirm = {
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.ConfirmDialog)
        },
        onDialogDismiss = {
            viewModel.sendViewIntent(SearchScreenViewModel.SearchIntent.DismissDialog)
        },
    )
}

// region AppBar

@Composable
private fun ColumnScope.AppBarContent(
    isCollapsed: Boolean,
    searchQuery: TextFieldValue,
    placeholder: String,
    focusRequester: FocusRequester,
    isSearchFieldEnabled: Boolean,
    title: String?,
    searchFieldMessage: String? = null,
    onQueryChange: (TextFieldValue) -> Unit = {},
    onClearClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
) {
    // animateContentSize animates the box height as the headline appears or disappears on
    // collapse.
    Box(
        modifier = Modifier.fillMaxWidth().animateContentSize()
    ) {
        // SearchScreenContent always passes a non-null title, so there the collapsed state alone
        // decides whether the headline shows.
        if (!isCollapsed && title != null) {
            TextComposables.Headline(title, Modifier.padding(spaceMedium))
        }
    }
    // The keyboard's IME action runs the same search callback as an explicit search.
    TextFieldComposables.TextField(
        modifier = Modifier.fillMaxWidth().padding(start = spaceMedium, end = spaceMedium, bottom = spaceLarge),
        value = searchQuery,
        placeholder = placeholder,
        enabled = isSearchFieldEnabled,
        focusRequester = focusRequester,
        onImeAction = onSearchClick,
        onValueChange = onQueryChange,
        onClear = onClearClick,
    )
    // Optional helper text under the field; SearchScreenContent passes null, so it is never shown
    // from there.
    searchFieldMessage?.let { TextComposables.showBodyText(it, Modifier.padding(horizontal = spaceMedium)) }
}

// endregion

@Composable
private fun SearchScreenContent(
    viewState: SearchScreenViewModel.ViewState,
    poiCallbacks: PoiActions,
    searchCallbacks: SearchBarActions,
    onMemoriseDealClick: (DealWithResponseStatus, Boolean) -> Unit = { _, _ -> },
    onDealClick: (DealWithResponseStatus) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onScroll: () -> Unit = {},
    onScrolledToTop: () -> Unit = {},
    onHyperlinkClick: (String) -> Unit = {},
    onRefresh: (Boolean) -> Unit = {},
    onDialogConfirm: () -> Unit = {},
    onDialogDismiss: () -> Unit = {},
) {
    // Grid state, focus requester and coroutine scope survive recomposition, so scroll position
    // and the focus target persist while this composable stays in the composition.
    val lazyGridState = rememberLazyGridState()
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()

    // renderGridItems calls this after it adds the last item. The lambda is rebuilt whenever
    // requestScrollToTop changes, so the flag it tests is the value it was created with. The reset
    // intent is sent right after the scroll is launched, without waiting for the scroll to finish.
    // With an empty list it is never called, so a pending request stays set.
    val onListItemsCreated = remember(viewState.requestScrollToTop) {
        {
            if (viewState.requestScrollToTop) {
                coroutineScope.launch {
                    lazyGridState.scrollToItem(0)
                }
                onScrolledToTop()
            }
        }
    }

    // Runs once per scroll start, not per frame.
    LaunchedEffect(lazyGridState.isScrollInProgress) {
        if (lazyGridState.isScrollInProgress) onScroll()
    }

    // Keyed on the flag, so focus is requested each time it becomes true; the field gets focus
    // first, then the search callbacks are told the request was handled.
    LaunchedEffect(viewState.requestFocus) {
        if (viewState.requestFocus) {
            focusRequester.requestFocus()
            searchCallbacks.onFocusRequested()
        }
    }

    // Result rows span the full width, so the grid drops its side padding when any are shown.
    val hasResultItems = remember(viewState.listItems) {
        viewState.listItems.any { it is SearchHistoryItemData }
    }
    val contentPadding = remember(hasResultItems) {
        // With result rows the grid has 0dp side padding; without them it has spaceMedium on each
        // side. Top padding is spaceXXLarge minus spaceLarge in both cases.
        val horizontalPadding = if (hasResultItems) 0.dp else spaceMedium
        PaddingValues(start = horizontalPadding, top = spaceXXLarge - spaceLarge, end = horizontalPadding)
    }

    // The same width sets the card sizes and the minimum cell size for GridCells.Adaptive, so the
    // grid fits as many columns of at least this width as the screen allows.
    val cardWidth = computeCardWidth()
    val density = LocalDensity.current
    // Sample cards, measured at the cell width to size the grid cells.
    MeasuredContent(
        modifier = Modifier.fillMaxSize(),
        content = {
            Box(Modifier.width(cardWidth)) { PoiCardPlaceholder() }
            Box(Modifier.width(cardWidth)) { previewDealCard() }
        },
    ) { sizes ->
        val poiCardHeight = with(density) { sizes[0].height.toDp() }
        // Sizes come back in content order: index 0 is the POI placeholder and index 1 the deal
        // card, so reordering the samples swaps the heights. Every deal and POI card then uses
        // these fixed heights, so cards in a row line up.
        val dealCardHeight = with(density) { sizes[1].height.toDp() }

        val title = stringOrDefault(viewState.title, viewState.poiDealsTitle)
        // A placeholder resource id of 0 means none is set, so the label for the current result
        // type is shown instead.
        val placeholder = if (viewState.placeholder != 0) {
            stringResource(viewState.placeholder)
        } else {
            resultTypeLabel(viewState.resultType)
        }

        // The refresh indicator shows only while the state is Loading, and a pull always asks for
        // a refresh with true. The search field is always enabled here and gets no helper message.
        PullRefreshScreen.LazyGridScreen(
            modifier = Modifier.imePadding(),
            title = title,
            isRefreshEnabled = true,
            isRefreshing = viewState.state == LoadState.Loading,
            onRefresh = { onRefresh(true) },
            onBack = {
                focusManager.clearFocus()
                onNavigateBack()
            },
            subHeader = { isCollapsed ->
                AppBarContent(
                    isCollapsed,
                    viewState.query,
                    placeholder,
                    focusRequester,
                    true,
                    title,
                    null,
                    searchCallbacks.onQueryChange,
                    searchCallbacks.onClearQuery,
                    searchCallbacks.onSearch
                )
            },
            contentPadding = contentPadding,
            columns = GridCells.Adaptive(cardWidth),
            state = lazyGridState,
            horizontalArrangement = Arrangement.spacedBy(spaceLarge),
            content = {
                renderGridItems(
                    viewState.listItems,
                    cardWidth,
                    dealCardHeight,
                    poiCardHeight,
                    poiCallbacks,
                    searchCallbacks,
                    onMemoriseDealClick,
                    onDealClick,
                    onHyperlinkClick,
                    onRefresh,
                    onListItemsCreated
                )
            }
        )
    }

    // Drawn outside the measured grid whenever the view state carries a dialog state. Confirm and
    // dismiss only send intents, so the dialog stays up until the view state drops it.
    viewState.dialogState?.let {
        OcmAlertDialog.OcmDefaultAlertDialog(it, onDialogConfirm, onDialogDismiss)
    }
}

// region Grid Content

private fun LazyGridScope.renderGridItems(
    items: List<ResultData>,
    gridCellWidth: Dp,
    dealCardHeight: Dp,
    poiCardHeight: Dp,
    poiCallbacks: PoiActions,
    searchCallbacks: SearchBarActions,
    onMemoriseDealClick: (DealWithResponseStatus, Boolean) -> Unit,
    onDealClick: (DealWithResponseStatus) -> Unit,
    onHyperlinkClick: (String) -> Unit,
    onRefresh: (Boolean) -> Unit,
    onListItemsCreated: () -> Unit,
) {
    // Runs while the grid builds its item list, not as a composable: each item is registered with
    // its key and content type here and composed lazily later. Items keep list order. Deal and POI
    // cards take one cell each; headlines, spacers, fallback items, footnotes and history rows
    // span the whole row.
    items.forEachIndexed { index, item ->
        when (item) {
            is DealData -> DealCardRenderer(
                item,
                gridCellWidth,
                dealCardHeight,
                onMemoriseDealClick = onMemoriseDealClick,
                onDealClick = onDealClick
            )
            is PoiData -> PoiCardRenderer(item, gridCellWidth, poiCardHeight, poiCallbacks)
            is SectionHeadlineData -> SectionHeaderRenderer(
                item,
                Modifier.padding(horizontal = if (item.hasHorizontalPadding) spaceMedium else 0.dp)
            )
            is SpacerData -> itemWithDataAndMaxSpan(item) {
                // A full-row spacer of the height the data carries, which separates sections
                // vertically.
                FixedHeightSpacer(item.size)
            }
            is FallbackItemData -> FallbackItemRenderer(
                item,
                onStatusClick = { status ->
                    if (status == FallbackItemData.FallbackType.Error) {
                        // Only the Error status triggers a refresh; clicks on other fallback
                        // statuses are ignored.
                        onRefresh(true)
                    }
                }
            )
            is FootnotesData -> FootnotesRenderer(item, onHyperlinkClick = onHyperlinkClick)
            is SearchHistoryItemData -> ResultDataRenderer(
                item,
                onResultClick = searchCallbacks.onResultClick,
                onResultSecondaryClick = searchCallbacks.onResultSecondaryClick
            )
        }
        // Fires once per build of the item list, after the last item has been added.
        if (index == items.lastIndex) {
            onListItemsCreated()
        }
    }
}

/**
 * Adds one item spanning every column of its row, whatever the current column count. Keys must be
 * unique within the grid, since lazy grids reject duplicate keys; contentType lets items of the
 * same kind reuse compositions.
 */
private fun LazyGridScope.itemWithDataAndMaxSpan(
    data: ResultData,
    content: @Composable LazyGridItemScope.() -> Unit,
) {
    item(
        key = data.key,
        span = { GridItemSpan(maxLineSpan) },
        contentType = data.contentType
    ) {
        content()
    }
}

// endregion

// region Item Renderers

private fun LazyGridScope.DealCardRenderer(
    data: DealData,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    onMemoriseDealClick: (DealWithResponseStatus, Boolean) -> Unit = { _, _ -> },
    onDealClick: (DealWithResponseStatus) -> Unit = {},
) {
    // The card gets the measured height and the computed width, so it can be narrower than its
    // adaptive cell. animateItem animates moves, insertions and removals, which relies on stable
    // keys.
    item(key = data.key, contentType = data.contentType) {
        DealCard(
            data,
            modifier.height(height).width(width).animateItem(),
            onMemoriseDealClick,
            onDealClick
        )
    }
}

private fun LazyGridScope.PoiCardRenderer(
    data: PoiData,
    width: Dp,
    height: Dp,
    callbacks: PoiActions,
    modifier: Modifier = Modifier,
) {
    item(key = data.key, contentType = data.contentType) {
        // The deals action reuses the title-change callback and passes the POI's own name as the
        // new title.
        PoiCard(
            data,
            modifier.height(height).width(width).animateItem(),
            onPoiClick = callbacks.onPoiSelected,
            onMapClick = callbacks.onPoiEdit,
            onDealsClick = { poi -> callbacks.onPoiTitleChanged(poi, poi.name) },
            onOtherClick = callbacks.onPoiDetails,
        )
    }
}

private fun LazyGridScope.SectionHeaderRenderer(
    data: SectionHeadlineData,
    modifier: Modifier,
) {
    // The modifier from renderGridItems already carries the side padding chosen from
    // hasHorizontalPadding.
    itemWithDataAndMaxSpan(data) {
        SectionHeadline(data, modifier.animateItem())
    }
}

private fun LazyGridScope.FallbackItemRenderer(
    data: FallbackItemData,
    modifier: Modifier = Modifier,
    onStatusClick: (FallbackItemData.FallbackType) -> Unit = {},
) {
    itemWithDataAndMaxSpan(data) {
        FallbackItem(data, modifier.padding(top = 100.dp).animateItem(), onStatusClick)
    }
}

private fun LazyGridScope.FootnotesRenderer(
    data: FootnotesData,
    modifier: Modifier = Modifier,
    onHyperlinkClick: (String) -> Unit = {},
) {
    // Hyperlink clicks are passed up as strings; SearchScreen clears focus and sends them as a
    // NavigateToUri intent.
    itemWithDataAndMaxSpan(data) {
        Footnotes(data, modifier.animateItem(), onHyperlinkClick)
    }
}

private fun LazyGridScope.ResultDataRenderer(
    data: SearchHistoryItemData,
    modifier: Modifier = Modifier,
    onResultClick: (SearchHistoryItemData) -> Unit = {},
    onResultSecondaryClick: (SearchHistoryItemData) -> Unit = {},
) {
    itemWithDataAndMaxSpan(data) {
        // Unlike the other renderers, history rows get no animateItem, so they appear and move
        // without a placement animation.
        ResultItem(data, modifier, onResultClick, onResultSecondaryClick)
    }
}

// endregion

// region Helper Composables

// Width of one of the two grid columns between the outer margins and the gap between them.
@Composable
private fun computeCardWidth(): Dp {
    val configuration = LocalConfiguration.current
    return remember(configuration) {
        // Remembered per configuration, so a rotation or width change recomputes it. For example,
        // with spaceMedium at 16dp and spaceLarge at 8dp on a 361dp-wide screen: (361 − 1 − 32 −
        // 8) / 2 = 160dp.
        val screenWidth = configuration.screenWidthDp.dp - 1.dp
        (screenWidth - spaceMedium * 2 - spaceLarge) / 2
    }
}

/**
 * Looks up the label for the given result type and remembers it per type, so recomposition does
 * not repeat the lookup.
 */
@Composable
fun resultTypeLabel(resultType: SearchUseCaseParams.ResultType): String {
    val context = LocalContext.current
    return remember(resultType) {
        when (resultType) {
            SearchUseCaseParams.ResultType.Any -> context.getString(StringIds.searchResultTypeAny)
            SearchUseCaseParams.ResultType.Deal -> context.getString(StringIds.searchResultTypeDeal)
            SearchUseCaseParams.ResultType.Poi -> context.getString(StringIds.searchResultTypePoi)
        }
    }
}

/**
 * A non-null default takes precedence over resId, and a resId of 0 means no resource. Examples:
 * default "Deals nearby" gives that text whatever resId is; default null and resId 0 give the
 * searchDefaultTitle string; default null and a non-zero resId give that resource's string.
 */
@Composable
fun stringOrDefault(resId: Int, default: String?): String {
    val context = LocalContext.current
    return remember(resId, default) {
        default ?: if (resId != 0) context.getString(resId) else context.getString(StringIds.searchDefaultTitle)
    }
}

// endregion
