/*
 * Builds the dashboard screen: a pull-to-refresh lazy feed drawn from the view model's view state,
 * with an overlay that slides in when the user scrolls back up past the inline mode switch. The
 * overlay holds the top bar actions and a second mode selector. DashboardScreen collects the view
 * state and turns navigation results and refresh checks into Refresh intents. It then hands the
 * state and a DashboardActions wrapper to DashboardScreenContent. The inline and overlay mode
 * selectors each have their own LazyListState but share one saveable index and offset, so
 * scrolling either one moves the other. The show* functions draw single feed items inside a
 * LazyItemScope, most adding animateItem so that inserts, removals and moves animate.
 */
package app.dashboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableIntState
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose.support.rememberMeasuredBox
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.LoadState
import app.core.ui.R
import app.core.ui.isOnSite
import app.core.ui.rememberAbsoluteScrollPosition
import app.core.ui.rememberIsScrollingUp
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.dashboard.model.DashboardMode
import app.dashboard.navigation.DashboardRoute
import app.dashboard.ui.DashboardModeListData
import app.dashboard.ui.ErrorItem
import app.dashboard.ui.ErrorItemData
import app.dashboard.ui.HorizontalDealList
import app.dashboard.ui.HorizontalDealListData
import app.dashboard.ui.HorizontalPoiListData
import app.dashboard.ui.HorizontalServicesListData
import app.dashboard.ui.HorizontalTeaserList
import app.dashboard.ui.HorizontalTeaserListData
import app.dashboard.ui.ListType
import app.dashboard.ui.LiveOpeningHoursData
import app.dashboard.ui.ModeSelector
import app.dashboard.ui.OnlineShopCard
import app.dashboard.ui.OnlineShopContent
import app.dashboard.ui.OnlineShopPanel
import app.dashboard.ui.ParkingPoiItemListData
import app.dashboard.ui.SectionHeader
import app.dashboard.ui.SectionHeaderData
import app.dashboard.ui.ServiceSection
import app.dashboard.ui.ServicesPager
import app.dashboard.ui.TeaserPager
import app.dashboard.ui.TeaserPagerData
import app.dashboard.ui.ActionButton
import app.deals4.DealWithResponseStatus
import app.navigation.ObserveNavigationResult
import app.navigation.locals.LocationLocals
import app.poi3.Poi
import app.poi3.PoiInfo
import app.screens.PullRefreshScreen
import app.services.ServiceItem
import app.teaser.Teaser
import app.ui.components.ActionIcons
import app.ui.components.OcmAlertDialog
import app.ui.components.OcmBadge
import app.ui.components.PoiCards
import app.ui.components.SnackbarComposables
import app.ui.effects.RefreshIfRequiredEffect
import app.ui.effects.ScrollResetEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import tracking.Tracker
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun DashboardScreen(viewModel: DashboardScreenViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.DashboardScreen }
    // viewState is a delegated State, so each read inside the lambdas below gets the latest state
    // when the lambda runs, not the state from the last composition.
    val viewState by rememberViewModelState(viewModel)
    // Any string result triggers a forced refresh for the current mode; the result value itself is
    // ignored.
    val onBrivaRoResult: (String) -> Unit = {
        viewModel.handleIntent(DashboardScreenViewModel.Intent.Refresh(true, viewState.dashboardMode))
    }
    // Results posted for DashboardRoute under this key are handed to onBrivaRoResult.
    ObserveNavigationResult<DashboardRoute, String>(
        resultKey = "DASHBOARD.SHOPPING_PASS_RESULT_KEY",
        onResult = onBrivaRoResult,
    )
    // Keyed on viewModel, so the actions wrapper and the callbacks it hands out are rebuilt only
    // when a different view model is supplied, not on every recomposition.
    val actions = remember(viewModel) { DashboardActions(viewModel) }
    DashboardScreenContent(viewState, actions)
    // Whenever the effect calls this block, it sends the same forced Refresh intent as the
    // navigation result above.
    RefreshIfRequiredEffect {
        viewModel.handleIntent(DashboardScreenViewModel.Intent.Refresh(true, viewState.dashboardMode))
    }
}

@Composable
private fun DashboardScreenContent(
    viewState: DashboardScreenViewModel.ViewState,
    dashboardCallbacks: DashboardActions,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val geoLocation = LocationLocals.localLocation.current
        // Keyed on the location State object itself; derivedStateOf reads geoLocation.value
        // inside, so a new location updates isOnSite without recomposing this scope. A null
        // location counts as not on site.
        val isOnSite = remember(geoLocation) {
            derivedStateOf { geoLocation.value?.isOnSite() ?: false }
        }
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        // Feeds headerHeight; for example, screenHeightDp 800 with a 24 dp top bar and a 48 dp
        // bottom bar gives (800 + 24 + 48) × 0.7 = 610.4 dp.
        val systemBarsPadding = WindowInsets.systemBars.asPaddingValues()
        // The header takes 70 % of the full screen height including the system bars.
        val headerHeight = remember(configuration, systemBarsPadding) {
            (configuration.screenHeightDp.dp + systemBarsPadding.calculateTopPadding() +
                systemBarsPadding.calculateBottomPadding()) * 0.7f
        }
        // Single source of truth for the position of both mode lists; both list states are seeded
        // from it and moved back to it, and rememberSaveable keeps it across configuration changes
        // and state restoration.
        val dashboardModeFirstVisibleItemIndex = rememberSaveable { mutableIntStateOf(0) }
        val dashboardModeFirstVisibleItemScrollOffset = rememberSaveable { mutableIntStateOf(0) }
        // Pixel heights used by the overlay visibility threshold; overlayHeight is reported by the
        // overlay's onSizeChanged.
        var overlayHeight by rememberSaveable { mutableIntStateOf(0) }
        var modeSwitchHeight by rememberSaveable { mutableIntStateOf(0) }

        // Feed state, read to decide overlay visibility and scrolled by the scroll-to-mode effect
        // below.
        val listState = rememberLazyListState()
        // The initial index and offset only count when the state is first created; later changes
        // reach both lists through requestScrollToItem in the effect below.
        val dashboardModeListState = rememberLazyListState(
            dashboardModeFirstVisibleItemIndex.intValue,
            dashboardModeFirstVisibleItemScrollOffset.intValue,
        )
        val overlayModeListState = rememberLazyListState(
            dashboardModeFirstVisibleItemIndex.intValue,
            dashboardModeFirstVisibleItemScrollOffset.intValue,
        )
        // While either mode list is scrolling, its position is written into the shared holders,
        // which restarts the effect below.
        KeepListStatesInSyncEffect(
            firstLazyListState = dashboardModeListState,
            secondLazyListState = overlayModeListState,
            onFirstVisibleItemIndexChanged = { dashboardModeFirstVisibleItemIndex.intValue = it },
            onFirstVisibleItemScrollOffsetChanged = { dashboardModeFirstVisibleItemScrollOffset.intValue = it },
        )
        // Restarts on every change of the shared index or offset and moves both lists to it
        // without animation, so the list that was not being scrolled is pulled to the same item
        // and offset.
        LaunchedEffect(
            dashboardModeFirstVisibleItemIndex.intValue,
            dashboardModeFirstVisibleItemScrollOffset.intValue,
        ) {
            overlayModeListState.requestScrollToItem(
                dashboardModeFirstVisibleItemIndex.intValue,
                dashboardModeFirstVisibleItemScrollOffset.intValue,
            )
            dashboardModeListState.requestScrollToItem(
                dashboardModeFirstVisibleItemIndex.intValue,
                dashboardModeFirstVisibleItemScrollOffset.intValue,
            )
        }

        // The preview parking card is composed only to be measured at full screen width. The
        // nested .value below unwraps the measured result to a Float, which showParkingPoi turns
        // back into dp.
        val parkingPoiCardContent = remember { movableContentOf { PoiCards.previewParkingCard() } }
        val parkingCardHeight = rememberMeasuredBox(configuration.screenWidthDp.dp) {
            parkingPoiCardContent()
        }
        // derivedStateOf lets readers recompose only when the Float actually changes.
        val parkingCardHeightState = remember { derivedStateOf { parkingCardHeight.value.value } }

        // Shows the stale data hint while showStaleDataHint is set; its action sends the
        // mode-change callback with true for the current mode.
        val snackbarHostState = SnackbarComposables.snackbarHostState(
            shouldShow = viewState.showStaleDataHint,
            message = stringResource(R.string.stale_data_hint),
            actionLabel = stringResource(R.string.retry),
            onDismiss = dashboardCallbacks.getOnMenuOpen(),
            onActionClick = { dashboardCallbacks.getOnDashboardModeChanged()(true, viewState.dashboardMode) },
        )

        // Restarts whenever the flag changes, but only acts while it is true.
        LaunchedEffect(viewState.performScrollToDashboardMode) {
            if (!viewState.performScrollToDashboardMode) return@LaunchedEffect
            delay(100L)
            // Distance that brings the mode switch up under the status bar; for example, a 610.4
            // dp header and a 24 dp top bar at density 2 give (610.4 − 24) × 2 = 1172.8 px.
            val scrollDistance = with(density) {
                headerHeight.toPx() - systemBarsPadding.calculateTopPadding().toPx()
            }
            // The mode's enum ordinal is its item index in both mode lists, the same value
            // showDashboardModeList records on selection.
            val modeIndex = viewState.dashboardMode.ordinal
            // These calls suspend one after another: the feed scrolls first, then each mode list
            // animates to the mode, and only after all of them finish does the getOnHelpOpen
            // callback run.
            listState.animateScrollBy(scrollDistance)
            dashboardModeListState.animateScrollToItem(modeIndex)
            overlayModeListState.animateScrollToItem(modeIndex)
            dashboardCallbacks.getOnHelpOpen()()
        }
        ScrollResetEffect.resetListScroll(listState)

        // The State and MutableIntState holders are passed in, not their values; isOnSite,
        // readParkingCardHeight and setModeIndexOnScroll below read and write such holders.
        val itemContent = LazyItemContent(
            viewState.items,
            headerHeight,
            dashboardCallbacks,
            viewState,
            dashboardModeListState,
            dashboardModeFirstVisibleItemIndex,
            isOnSite,
            parkingCardHeightState,
        )
        // Refresh is disabled and the spinner shown only while loading. A pull passes false to the
        // mode-change callback for the current mode, while the snackbar retry passes true.
        PullRefreshScreen.LazyColumnScreen(
            isRefreshEnabled = viewState.state != LoadState.Loading,
            isRefreshing = viewState.state == LoadState.Loading,
            hideTopBar = true,
            onRefresh = { dashboardCallbacks.getOnDashboardModeChanged()(false, viewState.dashboardMode) },
            snackbarHostState = snackbarHostState,
            state = listState,
        ) {
            // Keys must be unique across items, because LazyColumn throws on duplicates. Stable
            // keys keep per-item state and let animateItem track moves, and contentType lets items
            // with the same type name reuse each other's layouts.
            items(
                count = viewState.items.size,
                key = { viewState.items[it].key },
                contentType = { viewState.items[it].typeName },
            ) { index ->
                itemContent.drawItem(this, index)
            }
        }

        // The mode overlay appears once the list is scrolled up past the inline mode switch.
        val isDashboardModeOverlayVisible by rememberIsDashboardModeOverlayVisible(
            listState,
            headerHeight,
            modeSwitchHeight,
            overlayHeight,
        )
        // Slides in on enter and fades while sliding out on exit. Once hidden, the overlay leaves
        // composition, so overlayHeight keeps the last height it reported.
        AnimatedVisibility(
            visible = isDashboardModeOverlayVisible,
            enter = slideInVertically(),
            exit = fadeOut() + slideOutVertically(),
        ) {
            // Uses overlayModeListState, so its selector follows the inline selector through the
            // shared position.
            DashboardModeOverlay(
                dashboardMode = viewState.dashboardMode,
                modifier = Modifier.fillMaxWidth(),
                notificationCount = viewState.inboxMessageCount,
                onProfileClick = dashboardCallbacks.getOnEmptyAction(),
                onNotificationsClick = dashboardCallbacks.getOnLinkClick(),
                onModeClick = dashboardCallbacks.getOnModeChanged(),
                listState = overlayModeListState,
                onHeightChanged = { overlayHeight = it },
            )
        }

        // The dialog shows whenever dialogState is non-null, with the handlers from
        // getOnStoresClick and getOnSearchOpen.
        viewState.dialogState?.let { dialog ->
            OcmAlertDialog.OcmDefaultAlertDialog(dialog, dashboardCallbacks.getOnStoresClick(), dashboardCallbacks.getOnSearchOpen())
        }
    }
}

/**
 * Pixel scroll position past which the inline mode switch has gone under the overlay: header plus
 * switch height minus overlay height. For example, 610.4 dp at density 2 rounds to 1221 px; with a
 * 0 px switch and a 200 px overlay, the result is 1021.
 */
@Composable
private fun rememberDashboardModeOffset(headerHeight: Dp, modeSwitchHeight: Int, overlayHeight: Int): State<Int> {
    val headerHeightPx = with(LocalDensity.current) { headerHeight.roundToPx() }
    return remember(headerHeight, modeSwitchHeight, overlayHeight) {
        derivedStateOf { headerHeightPx + modeSwitchHeight - overlayHeight }
    }
}

/**
 * True only while the feed is scrolling up and its absolute scroll position is beyond the mode
 * offset, so scrolling down hides the overlay even far past the threshold.
 */
@Composable
private fun rememberIsDashboardModeOverlayVisible(
    listState: LazyListState,
    headerHeight: Dp,
    modeSwitchHeight: Int,
    overlayHeight: Int,
): State<Boolean> {
    val isScrollingUp by listState.rememberIsScrollingUp()
    val scrollOffset by listState.rememberAbsoluteScrollPosition()
    val dashboardModeOffset by rememberDashboardModeOffset(headerHeight, modeSwitchHeight, overlayHeight)
    return remember(scrollOffset, isScrollingUp, dashboardModeOffset) {
        derivedStateOf { isScrollingUp && scrollOffset > dashboardModeOffset }
    }
}

/**
 * Runs one collector per list, each reporting its own list's first visible index and offset
 * through the same pair of callbacks. A list reports only while its isScrollInProgress is true.
 */
@Composable
private fun KeepListStatesInSyncEffect(
    firstLazyListState: LazyListState,
    secondLazyListState: LazyListState,
    onFirstVisibleItemIndexChanged: (Int) -> Unit = {},
    onFirstVisibleItemScrollOffsetChanged: (Int) -> Unit = {},
) {
    // rememberUpdatedState lets the long-running collectors call the latest lambdas without
    // restarting when the caller passes new ones.
    val currentOnFirstVisibleItemIndexChanged by rememberUpdatedState(onFirstVisibleItemIndexChanged)
    val currentOnFirstVisibleItemScrollOffsetChanged by rememberUpdatedState(onFirstVisibleItemScrollOffsetChanged)
    LaunchedEffect(firstLazyListState) {
        // Pairs index and offset so that a change in either emits once, and distinctUntilChanged
        // drops repeats of the same pair.
        snapshotFlow { firstLazyListState.firstVisibleItemIndex to firstLazyListState.firstVisibleItemScrollOffset }
            .distinctUntilChanged()
            .collect { (index, offset) ->
                if (firstLazyListState.isScrollInProgress) {
                    // The index is written before the offset, so each reported position updates
                    // the shared index holder and then the offset holder.
                    currentOnFirstVisibleItemIndexChanged(index)
                    currentOnFirstVisibleItemScrollOffsetChanged(offset)
                }
            }
    }
    LaunchedEffect(secondLazyListState) {
        snapshotFlow { secondLazyListState.firstVisibleItemIndex to secondLazyListState.firstVisibleItemScrollOffset }
            .distinctUntilChanged()
            .collect { (index, offset) ->
                if (secondLazyListState.isScrollInProgress) {
                    currentOnFirstVisibleItemIndexChanged(index)
                    currentOnFirstVisibleItemScrollOffsetChanged(offset)
                }
            }
    }
}

/**
 * Right-aligned row with the notification button inside a badge, followed by the profile button,
 * each 40 dp square.
 */
@Composable
fun DashboardTopBarActions(
    modifier: Modifier = Modifier,
    notificationCount: Int? = null,
    onProfileClick: () -> Unit = {},
    onNotificationsClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.padding(horizontal = spaceLarge),
        horizontalArrangement = Arrangement.spacedBy(spaceSmall, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null count passes null badge text; a count of 0 is shown as "0".
        OcmBadge.OcmBadgeBox(
            badgeColor = MaterialTheme.colorScheme.primary,
            text = notificationCount?.toString(),
        ) {
            ActionIcons.IconButton(
                icon = { Icon(painterResource(R.drawable.ic_notifications), stringResource(R.string.notifications)) },
                modifier = Modifier.size(40.dp),
                onClick = onNotificationsClick,
            )
        }
        ActionIcons.IconButton(
            icon = { Icon(painterResource(R.drawable.ic_profile), stringResource(R.string.profile)) },
            modifier = Modifier.size(40.dp),
            onClick = onProfileClick,
        )
    }
}

@Composable
internal fun showHorizontalPoiList(
    scope: LazyItemScope,
    data: HorizontalPoiListData,
    actions: DashboardActions,
    onTypeClick: (ListType) -> Unit,
) = with(scope) {
    // Long press forwards the pressed item and its name to the getOnPoiSelected callback; the
    // other POI events map straight onto the matching DashboardActions callbacks.
    @OptIn(ExperimentalFoundationApi::class)
    ServicesPager(
        data = data,
        modifier = Modifier.fillMaxWidth().padding(bottom = spaceXLarge).animateItem(),
        contentPadding = PaddingValues(horizontal = spaceLarge),
        onPoiClick = actions.getOnItemClick(),
        onListChange = onTypeClick,
        onPoiAction = actions.getOnItemAction(),
        onPoiFocus = actions.getOnItemOpen(),
        onPoiLongPress = { actions.getOnPoiSelected()(it, it.name) },
    )
}

@Composable
internal fun showHorizontalDealList(
    scope: LazyItemScope,
    data: HorizontalDealListData,
    onMemoriseDeal: (DealWithResponseStatus, Boolean) -> Unit,
    onDealClick: (DealWithResponseStatus, ListType) -> Unit,
    onShowAllClick: (ListType) -> Unit,
) = with(scope) {
    // A deal click is tagged with this list's data.type, so the handler knows which list the deal
    // came from.
    HorizontalDealList(
        data = data,
        modifier = Modifier.fillMaxWidth().padding(bottom = spaceXLarge).animateItem(),
        contentPadding = PaddingValues(horizontal = spaceLarge),
        onDealSelectionChanged = onMemoriseDeal,
        onDealClick = { onDealClick(it, data.type) },
        onListTypeClick = onShowAllClick,
    )
}

@Composable
internal fun showSectionHeader(
    scope: LazyItemScope,
    data: SectionHeaderData,
    onShowAllClick: (ListType) -> Unit,
    onInfoIconClick: (ListType) -> Unit,
) = with(scope) {
    // SectionHeader supplies the ListType given to both the show-all and the info callbacks.
    SectionHeader(
        data = data,
        modifier = Modifier.fillMaxWidth().padding(start = spaceLarge, end = spaceLarge, bottom = spaceSmall).animateItem(),
        onAllClick = onShowAllClick,
        onInfoClick = onInfoIconClick,
    )
}

@Composable
internal fun showTeaserPager(scope: LazyItemScope, data: TeaserPagerData, onUriClick: (String) -> Unit) = with(scope) {
    // An aspect ratio of 0.8333333 (width over height) makes the pager taller than wide; for
    // example, 360 dp of width gives 432 dp of height.
    TeaserPager(
        data = data,
        modifier = Modifier.fillMaxWidth().padding(bottom = spaceXLarge).aspectRatio(0.8333333f).animateItem(),
        onTap = onUriClick,
    )
}

@Composable
internal fun showErrorItem(
    scope: LazyItemScope,
    data: ErrorItemData,
    reloadDealsAndPois: (Boolean) -> Unit,
    navigateToStoreList: () -> Unit,
) = with(scope) {
    // Only the liked-POI list in LikedPoiNoContent mode opens the store list; every other
    // combination, including liked POIs in any other error mode, reloads with true.
    ErrorItem(
        data = data,
        modifier = Modifier.fillMaxWidth().padding(start = spaceLarge, end = spaceLarge, bottom = spaceXLarge).animateItem(),
        onClick = {
            if (data.type == ListType.LikedPois && data.mode == ErrorItemData.ErrorMode.LikedPoiNoContent) {
                navigateToStoreList()
            } else {
                reloadDealsAndPois(true)
            }
        },
    )
}

@Composable
internal fun showServicesList(
    scope: LazyItemScope,
    data: HorizontalServicesListData,
    onServiceItemClick: (ServiceItem) -> Unit,
    onShowAllClick: (ListType) -> Unit,
) = with(scope) {
    // The section's action always reports ListType.Services, whatever list the data describes.
    ServiceSection(
        data = data,
        modifier = Modifier.padding(bottom = spaceXLarge).animateItem(),
        onClick = onServiceItemClick,
        onActionClick = { onShowAllClick(ListType.Services) },
    )
}

@Composable
internal fun showOnlineShopCard(scope: LazyItemScope, isOnSite: Boolean, onOnlineShopCardClick: () -> Unit) = with(scope) {
    // Draws nothing at all when the user is on site, so the lazy item takes no space.
    if (!isOnSite) {
        OnlineShopPanel(
            modifier = Modifier.fillMaxWidth().padding(start = spaceLarge, end = spaceLarge, bottom = spaceXLarge).animateItem(),
            onClick = onOnlineShopCardClick,
        )
    }
}

/**
 * Reading .value during composition subscribes the calling item to later changes of the on-site
 * state.
 */
internal fun isOnSite(state: State<Boolean>): Boolean = state.value

@Composable
internal fun showLiveOpeningHours(scope: LazyItemScope, data: LiveOpeningHoursData, onClick: () -> Unit) = with(scope) {
    // Full-width card with side padding; the click is passed through unchanged.
    OnlineShopCard(
        data = data,
        modifier = Modifier.fillMaxWidth().padding(start = spaceLarge, end = spaceLarge, bottom = spaceXLarge).animateItem(),
        onClick = onClick,
    )
}

@Composable
internal fun showTeaserList(
    scope: LazyItemScope,
    data: HorizontalTeaserListData,
    onTeaserClick: (Teaser) -> Unit,
    onShowAllClick: (ListType) -> Unit,
) = with(scope) {
    // Same layout as the deal list: full width, horizontal content padding and large bottom
    // spacing.
    HorizontalTeaserList(
        data = data,
        modifier = Modifier.fillMaxWidth().padding(bottom = spaceXLarge).animateItem(),
        contentPadding = PaddingValues(horizontal = spaceLarge),
        onTeaserClick = onTeaserClick,
        onListTypeClick = onShowAllClick,
    )
}

/**
 * Selecting a mode also records its index, the mode's position in the list, so both mode lists
 * show it.
 */
@Composable
internal fun showDashboardModeList(
    scope: LazyItemScope,
    data: DashboardModeListData,
    listState: LazyListState,
    onClick: (DashboardMode) -> Unit,
    onIndexChanged: (Int) -> Unit,
) = with(scope) {
    // The index is recorded before onClick runs, so the shared position is already set when the
    // click handler runs; for example, the third enum constant records index 2.
    ModeSelector(
        data = data,
        modifier = Modifier.fillMaxWidth().animateItem(),
        state = listState,
        onSelect = {
            onIndexChanged(it.ordinal)
            onClick(it)
        },
    )
}

@Composable
internal fun showParkingPoi(
    scope: LazyItemScope,
    data: ParkingPoiItemListData,
    cardHeight: Float,
    onPoiClick: (Poi) -> Unit,
    onParkingClick: (PoiInfo.Location?) -> Unit,
) = with(scope) {
    // cardHeight is a dp amount held as a Float, for example 180f becomes 180.dp, so every parking
    // card takes the measured height of the preview card.
    OnlineShopContent(
        data = data,
        height = cardHeight.dp,
        modifier = Modifier.fillMaxWidth().padding(start = spaceLarge, end = spaceLarge, bottom = spaceSmall).animateItem(),
        onPoiClick = onPoiClick,
        onLocationClick = onParkingClick,
    )
}

/**
 * Reading .value during composition ties the caller to changes in the measured card height.
 */
internal fun readParkingCardHeight(state: State<Float>): Float = state.value

@Composable
internal fun showShowAllButton(scope: LazyItemScope, onClick: () -> Unit) {
    // Full-width button with medium top and extra-large bottom spacing; unlike the other items, it
    // has no animateItem.
    ActionButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(start = spaceLarge, end = spaceLarge, top = spaceMedium, bottom = spaceXLarge),
    )
}

/**
 * Writing the shared index restarts DashboardScreenContent's position effect, which moves both
 * mode lists; the offset holder is left unchanged.
 */
internal fun setModeIndexOnScroll(state: MutableIntState, index: Int) {
    state.intValue = index
}

/**
 * The overlay shown over the scrolled feed: the top bar actions above the mode list.
 */
@Composable
private fun DashboardModeOverlay(
    dashboardMode: DashboardMode,
    modifier: Modifier,
    notificationCount: Int?,
    onProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onModeClick: (DashboardMode) -> Unit,
    listState: LazyListState,
    onHeightChanged: (Int) -> Unit,
) {
    // The surface background covers the feed behind the overlay. onSizeChanged reports the
    // column's pixel height on each change, which is stored as overlayHeight and subtracted in
    // rememberDashboardModeOffset.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .onSizeChanged { onHeightChanged(it.height) },
    ) {
        DashboardTopBarActions(
            modifier = Modifier.fillMaxWidth(),
            notificationCount = notificationCount,
            onProfileClick = onProfileClick,
            onNotificationsClick = onNotificationsClick,
        )
        // Builds the selector data from the current mode alone; the overlay list state passed in
        // keeps it aligned with the inline selector.
        ModeSelector(data = DashboardModeListData(dashboardMode), state = listState, onSelect = onModeClick)
    }
}
