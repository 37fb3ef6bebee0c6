/*
 * Renders the deals screen as a pull-to-refresh lazy grid built from the view model's state, and
 * turns every user action into a DealsScreenIntent sent to DealsScreenViewModel. DealsScreen
 * collects the view state and countdown ticker and wraps the view model's callbacks in lambdas.
 * DealsScreenContent lays out the grid, snackbar and alert dialog. Inside the grid, each entry of
 * viewState.items is matched by type to one LazyGridScope render helper. Every helper goes through
 * itemWithDataAndMaxSpan, so each entry fills a whole grid row with a stable key. The adaptive
 * column width therefore only decides how many columns a row spans.
 */
package app.deals.list

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import app.deals.R
import app.core.ui.R as CoreR
import app.core.ui.LoadState
import app.core.ui.spaceLarge as screenPadding
import app.core.ui.spaceSmall as itemSpacing
import app.core.ui.spaceTiny as compactSpacing
import app.core.ui.spaceXLarge as sectionSpacing
import app.core.ui.spaceXXLarge as contentTopPadding
import app.deals.list.DealsScreenViewModel.DealsScreenIntent
import app.deals.list.DealsScreenViewModel.ViewState as DealsViewState
import app.deals3.ActiveBrivaRoData
import app.deals3.OcmCard as AddBrivaRoCard
import app.deals3.AddBrivaRoData
import app.deals3.CouponsHeader
import app.deals3.CouponsHeaderData
import app.deals3.DealErrorItem
import app.deals3.DealErrorItemData
import app.deals3.DealsListItem
import app.deals3.render as DynamicFootnotes
import app.deals3.DynamicFootnotesItemData
import app.deals3.DealsList
import app.deals3.HorizontalDealListData
import app.deals3.DealsHeader as MemorisedDealsHeader
import app.deals3.MemorisedDealsHeaderData
import app.deals3.BrivaRoInfoCard as PendingBrivaRoCard
import app.deals3.PendingBrivaRoData
import app.deals3.restrictedBrivaRoCard as RestrictedBrivaRoCard
import app.deals3.RestrictedBrivaRoData
import app.deals3.saleItemsHeader as SaleItemsHeader
import app.deals3.SaleItemsHeaderData
import app.deals3.BrivaRoHeader
import app.deals3.loadingIndicator as BrivaRoCountdown
import app.deals3.BrivaRoHeaderData
import app.deals3.renderWithClick as StaticFootnotes
import app.deals3.StaticFootnotesItemData
import app.deals4.Deal.DealKind
import app.deals.list.BrivaRoDialogMapper.DialogType
import app.deals4.DealData
import deals.navigation.DealsRoute
import app.navigation.ObserveNavigationResult
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.compose.support.rememberViewModelState
import tracking.Tracker
import app.navigation.locals.AppCompositionLocals
import app.ui.components.OcmAlertDialog
import app.ui.components.OcmSearchBar
import app.ui.components.SnackbarComposables
import app.ui.components.TextComposables
import app.screens.PullRefreshScreen
import app.ui.effects.RefreshIfRequiredEffect
import app.ui.effects.ScrollResetEffect

@Composable
internal fun DealsScreen(viewModel: DealsScreenViewModel = koinViewModel()) {
    // The result value itself is ignored. Any result delivered under this key only dispatches
    // BrivaRoResultIntent.
    ObserveNavigationResult<DealsRoute, String>("DEALS.SHOPPING_PASS_RESULT_KEY") {
        // The delivered String is discarded. Any result under this key sends ActivateBrivaRo to
        // the view model.
        viewModel.handleIntent(DealsScreenIntent.ActivateBrivaRo)
    }

    screenTrack { Tracker.Screen.DealsScreen }

    val viewState by rememberViewModelState(viewModel)
    // Collected with lifecycle awareness, so ticks stop arriving while the screen is below the
    // started state.
    val countdownState = viewModel.getTicker().collectAsStateWithLifecycle()
    // Read here so the deal-click lambda can pass the current origin. If origin.value is null, a
    // deal click sends no intent at all.
    val origin = AppCompositionLocals.LocalOrigin.current

    // Keyed on viewModel, so both action holders keep the same instance across recompositions and
    // are rebuilt only for a different view model.
    val brivaRoCallbacks = remember(viewModel) { ListActions(viewModel) }
    val searchBarCallbacks = remember(viewModel) { PassDialogActions(viewModel) }

    DealsScreenContent(
        viewState = viewState,
        brivaRoCallbacks = brivaRoCallbacks,
        searchBarCallbacks = searchBarCallbacks,
        remainingCountdownTime = { countdownState.value.remainingTimeInSeconds },
        onRefresh = { viewModel.handleIntent(DealsScreenIntent.Refresh(it)) },
        onSignInClick = { viewModel.handleIntent(DealsScreenIntent.SignIn) },
        onAlertDialogConfirm = { viewModel.handleIntent(DealsScreenIntent.HandleAlertDialogConfirmation(it)) },
        onAlertDialogDismiss = { viewModel.handleIntent(DealsScreenIntent.HandleAlertDialogDismiss(it)) },
        onMemoriseClick = { deal, isMemorised ->
            viewModel.handleIntent(DealsScreenIntent.MemoriseDeal(deal, isMemorised))
        },
        onDealClick = { deal -> origin.value?.let { viewModel.handleIntent(DealsScreenIntent.HandleDealClick(deal, it)) } },
        onHelpClick = { viewModel.handleIntent(DealsScreenIntent.HandleHelpClick(it)) },
        onShowAllClick = { dealKind, title, isMemorised ->
            viewModel.handleIntent(
                DealsScreenIntent.NavigateToResultScreen(if (isMemorised) null else dealKind, title, isMemorised),
            )
        },
                onDeeplinkClick = { viewModel.handleIntent(DealsScreenIntent.NavigateToDeeplink(it)) },
        onResetScrollTopFlag = { viewModel.handleIntent(DealsScreenIntent.ResetScrollToTopFlag) },
        onHideSnackbar = { viewModel.handleIntent(DealsScreenIntent.HideSnackbar) },
    )

    // Requests a refresh with true, the same flag the snackbar retry and error retry use.
    // Pull-to-refresh passes false instead.
    RefreshIfRequiredEffect { viewModel.handleIntent(DealsScreenIntent.Refresh(true)) }
}

/** Shows the deals list with its app bar and content. */
@Composable
private fun DealsScreenContent(
    viewState: DealsViewState,
    brivaRoCallbacks: ListActions,
    searchBarCallbacks: PassDialogActions,
    remainingCountdownTime: () -> Long,
    onRefresh: (Boolean) -> Unit = {},
    onSignInClick: () -> Unit = {},
    onAlertDialogConfirm: (DialogType) -> Unit = {},
    onAlertDialogDismiss: (DialogType) -> Unit = {},
    onMemoriseClick: (DealData, Boolean) -> Unit = { _, _ -> },
    onDealClick: (DealData) -> Unit = {},
    onHelpClick: (DealKind) -> Unit = {},
    onShowAllClick: (DealKind?, String?, Boolean) -> Unit = { _, _, _ -> },
    onBackClick: () -> Unit = {},
    onDeeplinkClick: (String) -> Unit = {},
    onResetScrollTopFlag: () -> Unit = {},
    onHideSnackbar: () -> Unit = {},
) {
    // No onBackClick is passed from DealsScreen, so the default no-op is used; the navigation icon
    // is hidden anyway.
    Box(modifier = Modifier.fillMaxSize()) {
        val cardWidth = calculateCardWidth()
        val gridState = rememberLazyGridState()
        // Wrapping the callback lets the scroll effects call the newest lambda without restarting
        // when the lambda instance changes.
        val resetScrollTopFlagCallback by rememberUpdatedState(onResetScrollTopFlag)

        // The effect restarts whenever the flag changes. When it is true, the grid animates to the
        // first item and only then sends ResetScrollToTopFlag. The flag drops back to false, so a
        // later true can trigger the scroll again.
        LaunchedEffect(viewState.scrollToTopFlag) {
            if (viewState.scrollToTopFlag) {
                gridState.animateScrollToItem(0)
                resetScrollTopFlagCallback()
            }
        }
        // Hands the grid state and the same reset callback to the shared scroll-reset effect.
        ScrollResetEffect.resetGridScroll(gridState) { resetScrollTopFlagCallback() }

        // The snackbar follows showStaleDataHint. Dismissing it sends HideSnackbar, and its retry
        // action requests a refresh with true.
        val snackbarState = SnackbarComposables.snackbarHostState(
            shouldShow = viewState.showStaleDataHint,
            message = stringResource(CoreR.string.stale_data_hint),
            actionLabel = stringResource(CoreR.string.retry),
            onDismiss = { onHideSnackbar() },
            onActionClick = { onRefresh(true) },
        )
        val context = LocalContext.current
        // Formatted only when the state has a title; otherwise it stays null. It is used only as
        // the show-all title for horizontal lists of DealKind.BrivaRo.
        val brivaRoTitle = viewState.brivaRoTitle?.let {
            stringResource(CoreR.string.shopping_pass_title, it)
        }

        // The refresh indicator shows exactly while the load state is Loading. The top content
        // padding is reduced by one itemSpacing, presumably to balance the bottom spacing the
        // header items add below themselves.
        PullRefreshScreen.LazyGridScreen(
            title = stringResource(R.string.deals_title),
            isRefreshEnabled = true,
            isRefreshing = viewState.state == LoadState.Loading,
            onRefresh = { onRefresh(false) },
            snackbarHostState = snackbarState,
            navigationIcon = NavigationIcon.Hidden,
            onBack = onBackClick,
            subHeader = { isCollapsed -> AppBar(isCollapsed, viewState, searchBarCallbacks) },
            contentPadding = PaddingValues(
                start = screenPadding,
                top = contentTopPadding - itemSpacing,
                end = screenPadding,
            ),
            columns = GridCells.Adaptive(cardWidth),
            state = gridState,
            verticalArrangement = Arrangement.Top,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            // Items are added in the order of viewState.items, and each becomes one full-width
            // grid row. The list stays hidden while loading.
            if (viewState.state != LoadState.Loading) for (data in viewState.items) {
                // Types with no branch here add no grid item. A horizontal list whose
                // memorisedDealsOnly is true reaches DealsScreen with isMemorised true, which then
                // drops the deal kind and sends null.
                when (data) {
                    is MemorisedDealsHeaderData -> renderMemorisedHeader(data) { onShowAllClick(null, null, true) }
                    is BrivaRoHeaderData -> renderBrivaRoItems(
                        viewState,
                        data,
                        brivaRoCallbacks,
                        { dealType, screenName -> onShowAllClick(dealType, screenName, false) },
                        onSignInClick,
                    )
                    is AddBrivaRoData -> renderHelpItem(viewState, data, brivaRoCallbacks)
                    is PendingBrivaRoData -> renderDealsSection(viewState, data, brivaRoCallbacks)
                    is RestrictedBrivaRoData -> renderPromoItem(viewState, data, onSignInClick)
                    is ActiveBrivaRoData -> renderBanner(data, remainingCountdownTime)
                    is CouponsHeaderData -> renderCouponsHeader(data, onHelpClick) { onShowAllClick(it, null, false) }
                    is SaleItemsHeaderData -> renderSaleItems(data) { onShowAllClick(it, null, false) }
                    is HorizontalDealListData -> renderHorizontalDealList(data, onMemoriseClick, onDealClick) { dealKind ->
                        onShowAllClick(
                            dealKind,
                            if (dealKind == DealKind.BrivaRo) brivaRoTitle else null,
                            data.memorisedDealsOnly,
                        )
                    }
                    is DealErrorItemData -> renderDealErrorItem(data, onRefresh)
                    is StaticFootnotesItemData -> renderStaticFootnotes(viewState, data, onDeeplinkClick)
                    is DynamicFootnotesItemData -> renderDynamicFootnotes(data)
                }
            }
        }
    }

    // Drawn outside the Box, on top of the screen, whenever a dialog state exists. Both buttons
    // pass the dialog's type back so the view model can tell which dialog was answered.
    viewState.dealsAlertDialogState?.let { alertDialogState ->
        OcmAlertDialog.OcmDefaultAlertDialog(
            alertDialogState,
            { onAlertDialogConfirm(alertDialogState.type) },
            { onAlertDialogDismiss(alertDialogState.type) },
        )
    }
}

/**
 * The headline is composed only while the app bar is expanded. The search bar below it is shown in
 * both states unless the item list ends in a list-screen error.
 */
@Composable
private fun ColumnScope.AppBar(
    isCollapsed: Boolean,
    viewState: DealsViewState,
    searchBarCallbacks: PassDialogActions,
) {
    Box(modifier = Modifier.fillMaxWidth().animateContentSize()) {
        if (!isCollapsed) {
            // Remembered inside the if, so collapsing the bar drops the Animatable. Each expand
            // starts again from fully transparent.
            val alpha = remember { Animatable(0f) }
            TextComposables.Headline(
                stringResource(R.string.deals_title),
                Modifier.padding(screenPadding).alpha(alpha.value),
            )
            // Runs once each time the expanded headline enters composition. After a 100 ms delay
            // it fades alpha from 0 to 1 over 300 ms.
            LaunchedEffect(Unit) {
                alpha.animateTo(1f, tween(durationMillis = 300, delayMillis = 100))
            }
        }
    }
    // When the items end in a list-screen error, the search bar is left out entirely.
    if (!with(AddBrivaRoData) { viewState.items.lastIsListScreenError() }) {
        renderSearchBar(searchBarCallbacks)
    }
}

/** Renders the search bar. */
@Composable
private fun renderSearchBar(callbacks: PassDialogActions) {
    // The field is read-only, so tapping it only fires onConfirmClick. The trailing scan icon
    // fires onCancelClick.
    OcmSearchBar.SearchBar(
        CoreR.drawable.ic_search,
        CoreR.drawable.ic_scan,
        CoreR.string.scan_content_description,
        Modifier
            .fillMaxWidth()
            .padding(start = screenPadding, end = screenPadding, bottom = itemSpacing),
        stringResource(R.string.deals_search_placeholder),
        onTrailingIconClick = callbacks.onCancelClick,
        readOnly = true,
        onClick = callbacks.onConfirmClick,
    )
}

// Minimum width so that two cards fit next to each other between the screen paddings.
@Composable
private fun calculateCardWidth(): Dp {
    val configuration = LocalConfiguration.current
    return remember(configuration) {
        // Subtracting 1 dp keeps two cards plus both paddings and the gap strictly under the
        // screen width. For example, a 360 dp screen with 16 dp padding and 8 dp spacing gives
        // (359 - 32 - 8) / 2 = 159.5 dp per card. Recomputed only when the configuration changes,
        // such as on rotation.
        val availableWidth = configuration.screenWidthDp.dp - 1.dp
        (availableWidth - screenPadding * 2 - itemSpacing) / 2
    }
}

private fun LazyGridScope.itemWithDataAndMaxSpan(
    data: DealsListItem,
    content: @Composable LazyGridItemScope.() -> Unit,
) {
    // The key comes from data.itemKey and must be unique across the grid, because lazy layouts
    // reject duplicate keys. contentType lets compositions be reused between items of the same
    // header type.
    item(
        key = data.itemKey,
        span = { GridItemSpan(maxLineSpan) },
        contentType = data.headerType,
    ) {
        content()
    }
}

private fun LazyGridScope.renderBanner(
    data: ActiveBrivaRoData,
    remainingCountdownTime: () -> Long,
) {
    itemWithDataAndMaxSpan(data) {
        // The countdown lambda is invoked inside the item, so the ticker state is read here. Each
        // tick recomposes only this item rather than the whole screen.
        BrivaRoCountdown(
            remainingCountdownTime(),
            Modifier.fillMaxWidth().padding(bottom = screenPadding).animateItem(),
        )
    }
}

private fun LazyGridScope.renderHelpItem(
    viewState: DealsViewState,
    data: AddBrivaRoData,
    brivaRoCallbacks: ListActions,
) {
    itemWithDataAndMaxSpan(data) {
        // Enabled unless loading; the card's action is wired to the onRefresh callback held by
        // ListActions.
        AddBrivaRoCard(
            Modifier.fillMaxWidth().padding(bottom = sectionSpacing).animateItem(),
            viewState.state != LoadState.Loading,
            brivaRoCallbacks.onRefresh,
        )
    }
}

private fun LazyGridScope.renderCouponsHeader(
    data: CouponsHeaderData,
    onHelpClick: (DealKind) -> Unit,
    onShowAllClick: (DealKind) -> Unit,
) {
    itemWithDataAndMaxSpan(data) {
        // The header's onSignIn is routed to onHelpClick with DealKind.Coupon, which sends
        // HandleHelpClick. Show-all always reports DealKind.Coupon.
        CouponsHeader(
            data,
            Modifier.fillMaxWidth().padding(bottom = itemSpacing).animateItem(),
            onShowAll = { onShowAllClick(DealKind.Coupon) },
            onSignIn = { onHelpClick(DealKind.Coupon) },
        )
    }
}

private fun LazyGridScope.renderDealErrorItem(
    data: DealErrorItemData,
    onRefresh: (Boolean) -> Unit,
) {
    itemWithDataAndMaxSpan(data) {
        // A full-screen error (not a list-item error) gets 100 dp of top padding and no bottom
        // padding. A list-item error gets no top padding and sectionSpacing below. Retry always
        // refreshes with true.
        DealErrorItem(
            data,
            Modifier
                .fillMaxWidth()
                .padding(
                    top = (if (!data.isListItemError()) 100 else 0).dp,
                    bottom = if (data.isListItemError()) sectionSpacing else 0.dp,
                )
                .animateItem(),
            { onRefresh(true) },
        )
    }
}

private fun LazyGridScope.renderDynamicFootnotes(data: DynamicFootnotesItemData) {
    itemWithDataAndMaxSpan(data) {
        DynamicFootnotes(
            data,
            Modifier.fillMaxWidth().padding(bottom = sectionSpacing),
        )
    }
}

private fun LazyGridScope.renderHorizontalDealList(
    data: HorizontalDealListData,
    onMemoriseClick: (DealData, Boolean) -> Unit,
    onDealClick: (DealData) -> Unit,
    onShowAllClick: (DealKind?) -> Unit,
) {
    itemWithDataAndMaxSpan(data) {
        val configuration = LocalConfiguration.current
        // Sized to the full screen width instead of the row width, which is narrower by the grid's
        // side paddings.
        DealsList(
            data,
            Modifier.width(configuration.screenWidthDp.dp).padding(bottom = sectionSpacing),
            onSelectionToggle = onMemoriseClick,
            onCardTap = onDealClick,
            onDismiss = { onShowAllClick(data.type) },
        )
    }
}

private fun LazyGridScope.renderMemorisedHeader(
    data: MemorisedDealsHeaderData,
    onShowAllClick: () -> Unit,
) {
    itemWithDataAndMaxSpan(data) {
        MemorisedDealsHeader(
            data,
            Modifier.fillMaxWidth().padding(bottom = itemSpacing).animateItem(),
            onShowAllClick,
        )
    }
}

private fun LazyGridScope.renderDealsSection(
    viewState: DealsViewState,
    data: PendingBrivaRoData,
    brivaRoCallbacks: ListActions,
) {
    itemWithDataAndMaxSpan(data) {
        // Enabled is false while loading. The click sends this card's brivaRoId through the
        // onQueryChanged callback.
        val modifier = Modifier.fillMaxWidth().padding(bottom = screenPadding).animateItem()
        val isEnabled = viewState.state != LoadState.Loading
        PendingBrivaRoCard(
            data,
            modifier,
            enabled = isEnabled,
            onClick = { brivaRoCallbacks.onQueryChanged(data.brivaRoId) },
        )
    }
}

private fun LazyGridScope.renderPromoItem(
    viewState: DealsViewState,
    data: RestrictedBrivaRoData,
    onSignInClick: () -> Unit,
) {
    itemWithDataAndMaxSpan(data) {
        // Passes the login flag and the enabled state; a tap forwards directly to onSignInClick.
        RestrictedBrivaRoCard(
            data,
            Modifier.fillMaxWidth().padding(bottom = screenPadding).animateItem(),
            viewState.isLoggedIn,
            viewState.state != LoadState.Loading,
            onSignInClick,
        )
    }
}

private fun LazyGridScope.renderSaleItems(
    data: SaleItemsHeaderData,
    onShowAllClick: (DealKind) -> Unit,
) {
    itemWithDataAndMaxSpan(data) {
        SaleItemsHeader(
            data,
            Modifier.fillMaxWidth().padding(bottom = itemSpacing).animateItem(),
            { onShowAllClick(DealKind.SaleItem) },
        )
    }
}

private fun LazyGridScope.renderBrivaRoItems(
    viewState: DealsViewState,
    data: BrivaRoHeaderData,
    brivaRoCallbacks: ListActions,
    onShowAllClick: (DealKind, String) -> Unit,
    onSignInClick: () -> Unit,
) {
    itemWithDataAndMaxSpan(data) {
        val context = LocalContext.current
        // Uses itemSpacing below the header in AddBrivaRo mode and compactSpacing in every other
        // mode.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = if (data.mode == BrivaRoHeaderData.BrivaRoMode.AddBrivaRo) itemSpacing else compactSpacing,
            )
            .animateItem()
        BrivaRoHeader(
            data,
            modifier,
            { brivaRoCallbacks.onFilterChanged(data.brivaRoId) },
            {
                // Built with Context.getString because stringResource is composable and cannot be
                // called inside this click lambda. The title is formatted from data.brivaRoTitle
                // at click time.
                val title = context.getString(CoreR.string.shopping_pass_title, data.brivaRoTitle)
                onShowAllClick(DealKind.BrivaRo, title)
            },
            viewState.brivaRoMenuVisible,
            brivaRoCallbacks.onLoadMore,
            brivaRoCallbacks.onRefresh,
            onSignInClick,
            brivaRoCallbacks.onQueryChanged,
            brivaRoCallbacks.onItemSelected,
            null,
            brivaRoCallbacks.onEmptyAction,
        )
    }
}

private fun LazyGridScope.renderStaticFootnotes(
    viewState: DealsViewState,
    data: StaticFootnotesItemData,
    onDeeplinkClick: (String) -> Unit,
) {
    itemWithDataAndMaxSpan(data) {
        StaticFootnotes(
            data,
            Modifier
                .fillMaxWidth()
                .padding(
                    bottom = if (with(AddBrivaRoData) { viewState.items.lastIsFooter() }) screenPadding else sectionSpacing,
                ),
            { onDeeplinkClick(it) },
        )
    }
}
