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
import app.core.ui.Dimens
import app.core.ui.LoadingState
import app.core.ui.R
import app.core.ui.isInsideSiteArea
import app.core.ui.isScrollingUp
import app.core.ui.rememberScrollOffset
import app.dashboard.mode.DashboardMode
import app.dashboard.navigation.DashboardRoute
import app.dashboard.ui.DashboardHeaderItem
import app.dashboard.ui.DashboardModeList
import app.dashboard.ui.DashboardModeListItem
import app.dashboard.ui.ErrorCard
import app.dashboard.ui.ErrorItem
import app.dashboard.ui.HorizontalDealList
import app.dashboard.ui.HorizontalDealListItem
import app.dashboard.ui.HorizontalPoiList
import app.dashboard.ui.HorizontalPoiListItem
import app.dashboard.ui.HorizontalServicesList
import app.dashboard.ui.HorizontalServicesListItem
import app.dashboard.ui.HorizontalTeaserList
import app.dashboard.ui.HorizontalTeaserListItem
import app.dashboard.ui.LiveOpeningHoursCard
import app.dashboard.ui.LiveOpeningHoursItem
import app.dashboard.ui.OnlineShopCard
import app.dashboard.ui.OnlineShopCardItem
import app.dashboard.ui.ParkingPoiCard
import app.dashboard.ui.ParkingPoiCardPlaceholder
import app.dashboard.ui.ParkingPoiItem
import app.dashboard.ui.SectionHeader
import app.dashboard.ui.SectionHeaderItem
import app.dashboard.ui.SectionType
import app.dashboard.ui.ShowAllParkingPoisButton
import app.dashboard.ui.ShowAllParkingPoisItem
import app.dashboard.ui.TeaserPager
import app.dashboard.ui.TeaserPagerItem
import app.deals.Deal
import app.navigation.ObserveNavigationResult
import app.navigation.locals.LocalGeoLocation
import app.poi3.Poi
import app.poi.PoiDetails
import app.screens.PullRefreshScreen
import app.services.ServiceItem
import app.teasers.Teaser
import tracking.Tracker
import app.ui.common.OcmIconButtonDefaults
import app.ui.common.ToolbarMode
import app.ui.common.TrackScreenView
import app.ui.common.collectViewState
import app.ui.common.rememberMeasuredHeight
import app.ui.components.ActionIcons
import app.ui.components.OcmAlertDialog
import app.ui.components.OcmBadge
import app.ui.components.OcmSnackbar
import app.ui.effects.RefreshIfRequiredEffect
import app.ui.effects.ScrollResetEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.compose.koinViewModel

@Composable
fun DashboardScreen(viewModel: DashboardScreenViewModel = koinViewModel()) {
    TrackScreenView(screen = { Tracker.LoginEntry.DashboardScreen })
    val viewState by viewModel.collectViewState()
    // The result value itself is ignored. Any shopping pass result forces a refresh of the current
    // mode.
    val onBrivaRoResult: (String) -> Unit = {
        viewModel.handleIntent(DashboardScreenViewModel.Intent.Refresh(true, viewState.dashboardMode))
    }
    ObserveNavigationResult<DashboardRoute>(
        resultKey = "DASHBOARD.SHOPPING_PASS_RESULT_KEY",
        onResult = onBrivaRoResult,
    )
    DashboardScreenContent(viewState, DashboardActions(viewModel))
    // A required refresh is always forced (true) and keeps the current dashboard mode.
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
        val geoLocation = LocalGeoLocation.current
        // A missing location counts as off-site, so the online shop card is shown.
        val isOnSite by remember(geoLocation) {
            derivedStateOf { geoLocation.value?.isInsideSiteArea() ?: false }
        }
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        val systemBarsPadding = WindowInsets.systemBars.asPaddingValues()
        // The header takes 70 % of the full screen height including the system bars.
        val headerHeight = remember(configuration, systemBarsPadding) {
            (configuration.screenHeightDp.dp + systemBarsPadding.calculateTopPadding() +
                systemBarsPadding.calculateBottomPadding()) * 0.7f
        }
        // The index and offset are saveable so the mode lists keep their position across
        // configuration changes. They also seed both list states below.
        val dashboardModeFirstVisibleItemIndex = rememberSaveable { mutableIntStateOf(0) }
        val dashboardModeFirstVisibleItemScrollOffset = rememberSaveable { mutableIntStateOf(0) }
        // Both heights are 0 until the first onSizeChanged. Until then the overlay threshold is
        // just the header height in pixels.
        var overlayHeight by rememberSaveable { mutableIntStateOf(0) }
        var modeSwitchHeight by rememberSaveable { mutableIntStateOf(0) }

        val listState = rememberLazyListState()
        val dashboardModeListState = rememberLazyListState(
            dashboardModeFirstVisibleItemIndex.intValue,
            dashboardModeFirstVisibleItemScrollOffset.intValue,
        )
        val overlayModeListState = rememberLazyListState(
            dashboardModeFirstVisibleItemIndex.intValue,
            dashboardModeFirstVisibleItemScrollOffset.intValue,
        )
        KeepListStatesInSyncEffect(
            firstLazyListState = dashboardModeListState,
            secondLazyListState = overlayModeListState,
            onFirstVisibleItemIndexChanged = { dashboardModeFirstVisibleItemIndex.intValue = it },
            onFirstVisibleItemScrollOffsetChanged = { dashboardModeFirstVisibleItemScrollOffset.intValue = it },
        )
        // When the saved position changes, both mode lists jump to it. The list that produced the
        // change is already there, so only the other one visibly moves.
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

        // The placeholder is measured at full screen width. Its height is handed to every parking
        // card as cardHeight, so the cards share one height.
        val parkingPoiCardContent = remember { movableContentOf { ParkingPoiCardPlaceholder() } }
        val parkingCardHeight by rememberMeasuredHeight(width = configuration.screenWidthDp.dp) {
            parkingPoiCardContent()
        }

        val snackbarHostState = OcmSnackbar.rememberErrorSnackbarHostState(
            showError = viewState.showError,
            onDismiss = { dashboardCallbacks.onErrorDismissed() },
            onRetry = { dashboardCallbacks.onRefresh(true, viewState.dashboardMode) },
        )

        LaunchedEffect(viewState.scrollToDashboardMode) {
            if (!viewState.scrollToDashboardMode) return@LaunchedEffect
            // The scroll starts only after this 100 ms pause. If scrollToDashboardMode changes
            // during the pause, the effect is cancelled and nothing scrolls.
            delay(100L)
            // The main list scrolls by the header height minus the top system bar, which brings
            // the inline mode switch up to just under the status bar. For example, a 610 dp header
            // with a 24 dp top bar at density 2 gives 1220 − 48 = 1172 px.
            val scrollDistance = with(density) {
                headerHeight.toPx() - systemBarsPadding.calculateTopPadding().toPx()
            }
            // The enum ordinal is used as the item index, so the mode list must show the modes in
            // enum declaration order.
            val modeIndex = viewState.dashboardMode.ordinal
            listState.animateScrollBy(scrollDistance)
            dashboardModeListState.animateScrollToItem(modeIndex)
            overlayModeListState.animateScrollToItem(modeIndex)
            // This is reached only after all three animations finish. If the effect is cancelled
            // first, the view model is not told and the flag stays set.
            dashboardCallbacks.onScrolledToDashboardMode()
        }
        ScrollResetEffect.resetListScroll(listState)

        // Pull-to-refresh is disabled while loading, so a second pull cannot start during a
        // refresh.
        PullRefreshScreen.OcmVerticalListScreen(
            isPullToRefreshEnabled = viewState.loadingState != LoadingState.Loading,
            isRefreshing = viewState.loadingState == LoadingState.Loading,
            toolbarMode = ToolbarMode.Hidden,
            onRefresh = { dashboardCallbacks.onRefresh(false, viewState.dashboardMode) },
            snackbarHostState = snackbarHostState,
            userScrollEnabled = true,
            reverseLayout = false,
            listState = listState,
        ) {
            items(
                items = viewState.items,
                key = { it.key },
                contentType = { it.contentType },
            ) { item ->
                when (item) {
                    is DashboardHeaderItem -> Spacer(modifier = Modifier.height(headerHeight))
                    is DashboardModeListItem -> ItemDashboardModeList(
                        listData = item,
                        listState = dashboardModeListState,
                        onClick = dashboardCallbacks.onDashboardModeClick,
                        onHeightChanged = { modeSwitchHeight = it },
                    )
                    is SectionHeaderItem -> ItemSectionHeader(
                        listData = item,
                        onShowAllClick = dashboardCallbacks.onShowAllClick,
                        onInfoIconClick = dashboardCallbacks.onInfoIconClick,
                    )
                    is HorizontalDealListItem -> ItemHorizontalDealList(
                        listData = item,
                        onMemoriseDealClick = dashboardCallbacks.onMemoriseDealClick,
                        onDealClick = dashboardCallbacks.onDealClick,
                        onShowAllClick = dashboardCallbacks.onShowAllClick,
                    )
                    is HorizontalPoiListItem -> ItemHorizontalPoiList(
                        listData = item,
                        dashboardCallbacks = dashboardCallbacks,
                        onShowAllClick = dashboardCallbacks.onShowAllClick,
                    )
                    is HorizontalServicesListItem -> ItemHorizontalServicesList(
                        listData = item,
                        onServiceItemClick = dashboardCallbacks.onServiceItemClick,
                        onShowAllClick = dashboardCallbacks.onShowAllClick,
                    )
                    is HorizontalTeaserListItem -> ItemHorizontalTeaserList(
                        listData = item,
                        onTeaserClick = dashboardCallbacks.onTeaserClick,
                        onShowAllClick = dashboardCallbacks.onShowAllClick,
                    )
                    is TeaserPagerItem -> ItemTeaserPager(
                        listData = item,
                        onUriClick = dashboardCallbacks.onUriClick,
                    )
                    is LiveOpeningHoursItem -> ItemLiveOpeningHours(
                        listData = item,
                        onLiveOpeningHoursClick = dashboardCallbacks.onLiveOpeningHoursClick,
                    )
                    is OnlineShopCardItem -> ItemOnlineShopCard(
                        isOnSite = isOnSite,
                        onOnlineShopCardClick = dashboardCallbacks.onOnlineShopCardClick,
                    )
                    is ParkingPoiItem -> ItemParkingPoi(
                        data = item,
                        cardHeight = parkingCardHeight,
                        onPoiClick = dashboardCallbacks.onPoiClick,
                        onParkingClick = dashboardCallbacks.onParkingClick,
                    )
                    is ShowAllParkingPoisItem -> ItemShowAllParkingPois(
                        onClick = dashboardCallbacks.onShowAllParkingPoisClick,
                    )
                    is ErrorItem -> ItemErrorItem(
                        listData = item,
                        reloadDealsAndPois = { dashboardCallbacks.onRefresh(it, viewState.dashboardMode) },
                        navigateToStoreList = dashboardCallbacks.navigateToStoreList,
                    )
                    else -> Unit
                }
            }
        }

        // The mode overlay appears once the list is scrolled up past the inline mode switch.
        val isDashboardModeOverlayVisible by rememberIsDashboardModeOverlayVisible(
            listState,
            headerHeight,
            modeSwitchHeight,
            overlayHeight,
        )
        // The overlay holds its own copy of the mode list (overlayModeListState), kept in step
        // with the inline one.
        AnimatedVisibility(
            visible = isDashboardModeOverlayVisible,
            enter = slideInVertically(),
            exit = fadeOut() + slideOutVertically(),
        ) {
            DashboardModeOverlay(
                dashboardMode = viewState.dashboardMode,
                modifier = Modifier.fillMaxWidth(),
                notificationCount = viewState.notificationCount,
                onProfileClick = dashboardCallbacks.onProfileClick,
                onNotificationsClick = dashboardCallbacks.onNotificationsClick,
                onModeClick = dashboardCallbacks.onDashboardModeClick,
                listState = overlayModeListState,
                onHeightChanged = { overlayHeight = it },
            )
        }

        viewState.dialog?.let { dialog ->
            OcmAlertDialog.Show(dialog, dashboardCallbacks.onDialogConfirm, dashboardCallbacks.onDialogDismiss)
        }
    }
}

@Composable
private fun rememberDashboardModeOffset(headerHeight: Dp, modeSwitchHeight: Int, overlayHeight: Int): State<Int> {
    val headerHeightPx = with(LocalDensity.current) { headerHeight.roundToPx() }
    return remember(headerHeight, modeSwitchHeight, overlayHeight) {
        // This is the scroll offset at which the bottom of the inline mode switch meets the bottom
        // of the overlay. For example, a header of 1220 px, a switch of 150 px and an overlay of
        // 250 px give 1120.
        derivedStateOf { headerHeightPx + modeSwitchHeight - overlayHeight }
    }
}

@Composable
private fun rememberIsDashboardModeOverlayVisible(
    listState: LazyListState,
    headerHeight: Dp,
    modeSwitchHeight: Int,
    overlayHeight: Int,
): State<Boolean> {
    val isScrollingUp by listState.isScrollingUp()
    val scrollOffset by listState.rememberScrollOffset()
    val dashboardModeOffset by rememberDashboardModeOffset(headerHeight, modeSwitchHeight, overlayHeight)
    return remember(scrollOffset, isScrollingUp, dashboardModeOffset) {
        // Both conditions must hold. Scrolling down hides the overlay even far below the switch,
        // and scrolling up above the threshold hides it too.
        derivedStateOf { isScrollingUp && scrollOffset > dashboardModeOffset }
    }
}

@Composable
private fun KeepListStatesInSyncEffect(
    firstLazyListState: LazyListState,
    secondLazyListState: LazyListState,
    onFirstVisibleItemIndexChanged: (Int) -> Unit = {},
    onFirstVisibleItemScrollOffsetChanged: (Int) -> Unit = {},
) {
    // The collectors run for as long as the list state lives. Reading the lambdas through
    // rememberUpdatedState lets them always call the latest callbacks without restarting the
    // flows.
    val currentOnFirstVisibleItemIndexChanged by rememberUpdatedState(onFirstVisibleItemIndexChanged)
    val currentOnFirstVisibleItemScrollOffsetChanged by rememberUpdatedState(onFirstVisibleItemScrollOffsetChanged)
    LaunchedEffect(firstLazyListState) {
        // A position is forwarded only while this list is being scrolled by the user or an
        // animation. The jumps made by requestScrollToItem below do not count, so the two lists do
        // not keep echoing each other's position.
        snapshotFlow { firstLazyListState.firstVisibleItemIndex to firstLazyListState.firstVisibleItemScrollOffset }
            .distinctUntilChanged()
            .collect { (index, offset) ->
                if (firstLazyListState.isScrollInProgress) {
                    currentOnFirstVisibleItemIndexChanged(index)
                    currentOnFirstVisibleItemScrollOffsetChanged(offset)
                }
            }
    }
    LaunchedEffect(secondLazyListState) {
        // This mirrors the first collector. Both lists write into the same saved index and offset,
        // so whichever one is moving becomes the source for the other.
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

@Composable
fun DashboardTopBarActions(
    modifier: Modifier = Modifier,
    notificationCount: Int? = null,
    onProfileClick: () -> Unit = {},
    onNotificationsClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.padding(horizontal = Dimens.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.iconSpacing, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OcmBadge.OcmBadgeBox(
            badgeColor = MaterialTheme.colorScheme.primary,
            text = notificationCount?.toString(),
        ) {
            ActionIcons.IconButton(
                iconRes = R.drawable.ic_notifications,
                contentDescriptionRes = R.string.notifications,
                modifier = Modifier.size(40.dp),
                style = OcmIconButtonDefaults.style,
                onClick = onNotificationsClick,
            )
        }
        ActionIcons.IconButton(
            iconRes = R.drawable.ic_profile,
            contentDescriptionRes = R.string.profile,
            modifier = Modifier.size(40.dp),
            style = OcmIconButtonDefaults.style,
            onClick = onProfileClick,
        )
    }
}

@Composable
private fun LazyItemScope.ItemDashboardModeList(
    listData: DashboardModeListItem,
    listState: LazyListState,
    onClick: (DashboardMode) -> Unit,
    onHeightChanged: (Int) -> Unit = {},
) {
    DashboardModeList(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { onHeightChanged(it.height) }
            .animateItem(),
        listState = listState,
        onClick = onClick,
    )
}

@Composable
private fun LazyItemScope.ItemErrorItem(
    listData: ErrorItem,
    reloadDealsAndPois: (Boolean) -> Unit,
    navigateToStoreList: () -> Unit,
) {
    ErrorCard(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding, bottom = Dimens.sectionSpacing)
            .animateItem(),
        onClick = {
            if (listData.sectionType == SectionType.LikedPois &&
                listData.errorType == ErrorItem.Type.LikedPoiNoContent
            ) {
                navigateToStoreList()
            } else {
                reloadDealsAndPois(true)
            }
        },
    )
}

@Composable
private fun LazyItemScope.ItemHorizontalDealList(
    listData: HorizontalDealListItem,
    onMemoriseDealClick: (Deal, Boolean) -> Unit,
    onDealClick: (Deal, SectionType) -> Unit,
    onShowAllClick: (SectionType) -> Unit,
) {
    HorizontalDealList(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.sectionSpacing)
            .animateItem(),
        contentPadding = PaddingValues(horizontal = Dimens.horizontalPadding),
        onMemoriseDealClick = onMemoriseDealClick,
        onDealClick = { onDealClick(it, listData.sectionType) },
        onShowAllClick = onShowAllClick,
    )
}

@Composable
private fun LazyItemScope.ItemHorizontalPoiList(
    listData: HorizontalPoiListItem,
    dashboardCallbacks: DashboardActions,
    onShowAllClick: (SectionType) -> Unit,
) {
    val context = LocalContext.current
    HorizontalPoiList(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.sectionSpacing)
            .animateItem(),
        contentPadding = PaddingValues(horizontal = Dimens.horizontalPadding),
        onPoiClick = dashboardCallbacks.onPoiClick,
        onShowAllClick = onShowAllClick,
        onRouteClick = dashboardCallbacks.onPoiRouteClick,
        onShareClick = { dashboardCallbacks.onSharePoi(it, context.getString(R.string.poi_share_text, it.name)) },
        onFavoriteClick = dashboardCallbacks.onPoiFavoriteClick,
    )
}

@Composable
private fun LazyItemScope.ItemHorizontalServicesList(
    listData: HorizontalServicesListItem,
    onServiceItemClick: (ServiceItem) -> Unit,
    onShowAllClick: (SectionType) -> Unit,
) {
    HorizontalServicesList(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.sectionSpacing)
            .animateItem(),
        onServiceItemClick = onServiceItemClick,
        onShowAllClick = { onShowAllClick(SectionType.Services) },
    )
}

@Composable
private fun LazyItemScope.ItemHorizontalTeaserList(
    listData: HorizontalTeaserListItem,
    onTeaserClick: (Teaser) -> Unit,
    onShowAllClick: (SectionType) -> Unit,
) {
    HorizontalTeaserList(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.sectionSpacing)
            .animateItem(),
        contentPadding = PaddingValues(horizontal = Dimens.horizontalPadding),
        onTeaserClick = onTeaserClick,
        onShowAllClick = onShowAllClick,
    )
}

@Composable
private fun LazyItemScope.ItemLiveOpeningHours(
    listData: LiveOpeningHoursItem,
    onLiveOpeningHoursClick: () -> Unit,
) {
    LiveOpeningHoursCard(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding, bottom = Dimens.sectionSpacing)
            .animateItem(),
        onClick = onLiveOpeningHoursClick,
    )
}

@Composable
private fun LazyItemScope.ItemOnlineShopCard(
    isOnSite: Boolean,
    onOnlineShopCardClick: () -> Unit,
) {
    // When on site, the item renders nothing, but it stays in the list with zero height.
    if (!isOnSite) {
        OnlineShopCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding, bottom = Dimens.sectionSpacing)
                .animateItem(),
            onClick = onOnlineShopCardClick,
        )
    }
}

@Composable
private fun LazyItemScope.ItemParkingPoi(
    data: ParkingPoiItem,
    cardHeight: Dp,
    onPoiClick: (Poi) -> Unit = {},
    onParkingClick: (PoiDetails.Parking) -> Unit = {},
) {
    ParkingPoiCard(
        data = data,
        cardHeight = cardHeight,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding, bottom = Dimens.itemSpacing)
            .animateItem(),
        onPoiClick = onPoiClick,
        onParkingClick = onParkingClick,
    )
}

@Composable
private fun LazyItemScope.ItemSectionHeader(
    listData: SectionHeaderItem,
    onShowAllClick: (SectionType) -> Unit,
    onInfoIconClick: (SectionType) -> Unit,
) {
    SectionHeader(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding, bottom = Dimens.itemSpacing)
            .animateItem(),
        onShowAllClick = onShowAllClick,
        onInfoIconClick = onInfoIconClick,
    )
}

@Composable
private fun LazyItemScope.ItemShowAllParkingPois(onClick: () -> Unit) {
    ShowAllParkingPoisButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.horizontalPadding,
                end = Dimens.horizontalPadding,
                top = Dimens.topSpacing,
                bottom = Dimens.sectionSpacing,
            ),
    )
}

@Composable
private fun LazyItemScope.ItemTeaserPager(
    listData: TeaserPagerItem,
    onUriClick: (String) -> Unit,
) {
    TeaserPager(
        listData = listData,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.sectionSpacing)
            .aspectRatio(0.8333333f)
            .animateItem(),
        onUriClick = onUriClick,
    )
}
