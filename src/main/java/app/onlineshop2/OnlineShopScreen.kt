/*
 * Renders the online shop from OnlineShopScreenViewModel's view state and sends every user action
 * back as an Intent through handleIntent. The view model decides the list of item data, and this
 * screen only maps each item type to its composable and each click to an intent. The Loading state
 * drives the pull-refresh indicator and showStaleDataHint drives a retry snackbar. Pulling, the
 * snackbar action and the error item all send Refresh(true).
 */
package app.onlineshop2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.FixedHeightSpacer
import app.core.ui.LoadState
import app.core.ui.R as CoreR
import app.core.ui.StringIds
import app.screens.PullRefreshScreen
import app.onlineshop2.OnlineShopScreenViewModel.Intent
import app.ui.components.SectionHeader
import app.ui.components.SnackbarComposables
import home.feed.items.ErrorItem
import home.feed.items.ErrorItemData
import home.feed.items.HorizontalDealList
import home.feed.items.HorizontalDealListData
import home.feed.items.OnlineShopCard
import home.feed.items.OnlineShopCardData
import home.feed.items.SectionHeaderItem
import home.feed.items.SpacerItem
import home.feed.items.TeaserPager
import home.feed.items.TeaserPagerData
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

/** The online shop: teasers, the shop card and the deals redeemable online, as the view model lists them. */
@Composable
internal fun OnlineShopScreen(viewModel: OnlineShopScreenViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.OnlineShopScreen }
    val viewState by rememberViewModelState(viewModel)
    // Bound once as a function reference, so every lambda below shares the same send.
    val send = viewModel::handleIntent
    // The snackbar shows while showStaleDataHint is true; dismissing it sends HideSnackbar, and
    // its action forces a refresh.
    val snackbarState = SnackbarComposables.snackbarHostState(
        shouldShow = viewState.showStaleDataHint,
        message = stringResource(CoreR.string.stale_data_hint),
        actionLabel = stringResource(CoreR.string.retry),
        onDismiss = { send(Intent.HideSnackbar) },
        onActionClick = { send(Intent.Refresh(true)) },
    )
    // The refresh indicator shows only while the load state is Loading, so a finished or failed
    // load stops it.
    PullRefreshScreen.LazyColumnScreen(
        title = stringResource(StringIds.onlineShopTitle),
        isRefreshEnabled = true,
        isRefreshing = viewState.state == LoadState.Loading,
        onRefresh = { send(Intent.Refresh(true)) },
        snackbarHostState = snackbarState,
        navigationIcon = NavigationIcon.Hidden,
    ) {
        // Keys come from each item's key and must be unique, since LazyColumn rejects duplicate
        // keys. The when has no else branch, so an item of any other type takes a slot but draws
        // nothing. The section header's primary button and the deal list's action both send
        // OnShowAllClick.
        items(viewState.items, key = { it.key }) { item ->
            when (item) {
                is TeaserPagerData -> TeaserPager(item, Modifier.fillMaxWidth(), onClick = { send(Intent.OnUriClick(it)) })
                is SpacerItem -> FixedHeightSpacer(item.height)
                is OnlineShopCardData -> OnlineShopCard(Modifier.fillMaxWidth(), onClick = { send(Intent.OnOnlineShopCardClick) })
                is SectionHeaderItem -> SectionHeader.renderHeader(
                    title = stringResource(item.data.title),
                    primaryButtonVisible = item.data.primaryButtonVisible,
                    secondaryButtonVisible = item.data.secondaryButtonVisible,
                    primaryButtonAction = { send(Intent.OnShowAllClick) },
                )
                is HorizontalDealListData -> HorizontalDealList(
                    item,
                    onDealToggle = { deal, memorise -> send(Intent.MemoriseDeal(deal, memorise)) },
                    onDealClick = { send(Intent.OnDealClick(it)) },
                    onAction = { send(Intent.OnShowAllClick) },
                )
                is ErrorItemData -> ErrorItem(item, onClick = { send(Intent.Refresh(true)) })
            }
        }
    }
}
