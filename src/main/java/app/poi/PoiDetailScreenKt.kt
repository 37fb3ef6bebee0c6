/*
 * Renders the detail view of a point of interest as a scrolling list with a top bar drawn over it.
 * PoiDetailScreen reads the view model's state and turns each user callback from the content into
 * a ViewIntent for the view model. Several of those intents are sent only when LocalOrigin
 * supplies an origin. PoiDetailContent measures a hidden copy of the top bar to pad the list, then
 * fills the list through addItems. It draws the real top bar and any alert dialog on top of the
 * list in the same Box.
 */
package app.poi

import analytics.event.EventPoiDetailAccordionSelected
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.compose.support.MeasuredContent
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.spaceLarge
import app.deals4.DealWithResponseStatus
import app.navigation.locals.AppCompositionLocals.LocalOrigin
import app.poi2.MoreAboutLink
import app.poi2.PoiLink
import app.poi3.Poi
import app.ui.components.Accordion
import app.ui.components.OcmAlertDialog
import app.ui.components.DetailTopBar
import app.ui.effects.RefreshIfRequiredEffect
import app.ui.effects.OnLazyListHasScrolledEffect
import app.ui.effects.observeNetworkState
import theme.appBarTitle
import tracking.Tracker

/**
 * Top bar rendered only to measure its height, so the list content can start below it.
 */
@Composable
private fun MeasurableTopBar() {
    // Fixed flags and an empty title slot are passed, so the measured height comes from this fixed
    // setup rather than the real bar's scroll-driven state; no click handlers are wired because
    // the bar is only measured.
    DetailTopBar.Content(
        modifier = Modifier.fillMaxWidth(),
        showTitle = true,
        isInBottomSheet = true,
        isShareVisible = true,
    ) {}
}

/**
 * Close, share, favorite, POI, secondary POI and deal clicks go straight to the caller; every
 * other callback becomes a view model intent. Link, deal-toggle, like and accordion callbacks do
 * nothing when origin is null.
 */
@Composable
internal fun PoiDetailScreen(
    viewModel: PoiDetailScreenViewModel,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    isInBottomSheet: Boolean = true,
    isShareVisible: Boolean = false,
    isFavoriteVisible: Boolean = false,
    onCloseClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onFavoriteClick: () -> Unit = {},
    onPoiAction: (Poi) -> Unit = {},
    onPoiSecondaryAction: (Poi) -> Unit = {},
    onDealClick: (DealWithResponseStatus) -> Unit = {},
    onScrollStateChange: (Boolean) -> Unit = {},
) {
    screenTrack { Tracker.Screen.PoiDetailScreen }
    val viewState by rememberViewModelState(viewModel)
    // Read through a delegate, so each use inside the callbacks below goes through its getValue
    // rather than a value copied at composition.
    val origin by LocalOrigin.current
    // Forwards the list's scrolled or not-scrolled state to the caller through
    // onScrollStateChange.
    OnLazyListHasScrolledEffect(lazyListState, onScrollStateChange)
    observeNetworkState(viewModel)
    PoiDetailContent(
        viewState = viewState,
        modifier = modifier,
        lazyListState = lazyListState,
        isInBottomSheet = isInBottomSheet,
        isShareVisible = isShareVisible,
        isFavoriteVisible = isFavoriteVisible,
        onCloseClick = onCloseClick,
        onShareClick = onShareClick,
        onFavoriteClick = onFavoriteClick,
        onRetryClick = {
            viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.Refresh(false))
        },
        onPoiLinkClick = {
            link -> origin?.let { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateToPoiLink(link, it)) }
        },
        onMoreAboutLinkClick = {
            link -> origin?.let { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateToPoiMoreAboutLink(link, it)) }
        },
        onDealToggle = { dealWithResponseStatus, isChecked ->
            origin?.let {
                // Only the deal itself is sent, not its response status, together with the new
                // checked state.
                viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.MemoriseDeal(dealWithResponseStatus.deal, isChecked, it))
            }
        },
        onDealClick = onDealClick,
        onPoiTitleAction = { poi, title ->
            viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateToDeals(poi, title))
        },
        onPoiAction = onPoiAction,
        onPoiSecondaryAction = onPoiSecondaryAction,
        onPoiTitleSecondaryAction = { poi, title ->
            viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateToRelatedPoiDeals(poi, title))
        },
        onPoiOpen = {
            poi -> origin?.let { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.LikePoi(poi, it)) }
        },
        onDialogAction = {
            viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.ConfirmDialog)
        },
        onDialogDismiss = {
            viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.DismissDialog)
        },
        onAccordionExpanded = {
            type -> origin?.let { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.TrackAccordionExpanded(type, it)) }
        },
    )
    // The automatic refresh passes true, while the retry callback above passes false; the view
    // model decides what the flag changes.
    RefreshIfRequiredEffect {
        viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.Refresh(true))
    }
}

/**
 * Holds no business logic: it owns scroll-derived and accordion state and passes every callback
 * through to addItems or the top bar.
 */
@Composable
private fun PoiDetailContent(
    viewState: PoiDetailScreenViewModel.ViewState,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    isInBottomSheet: Boolean = true,
    isShareVisible: Boolean = false,
    isFavoriteVisible: Boolean = false,
    onCloseClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onFavoriteClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onPoiLinkClick: (PoiLink) -> Unit = {},
    onMoreAboutLinkClick: (MoreAboutLink) -> Unit = {},
    onDealToggle: (DealWithResponseStatus, Boolean) -> Unit = { _, _ -> },
    onDealClick: (DealWithResponseStatus) -> Unit = {},
    onPoiTitleAction: (Poi, String) -> Unit = { _, _ -> },
    onPoiAction: (Poi) -> Unit = {},
    onPoiSecondaryAction: (Poi) -> Unit = {},
    onPoiTitleSecondaryAction: (Poi, String) -> Unit = { _, _ -> },
    onPoiOpen: (Poi?) -> Unit = {},
    onDialogAction: () -> Unit = {},
    onDialogDismiss: () -> Unit = {},
    onAccordionExpanded: (EventPoiDetailAccordionSelected.AccordionType) -> Unit = {},
) {
    // Remembered once, so the same modifier instance is handed to addItems on every recomposition.
    val defaultModifier = remember { Modifier.fillMaxWidth().padding(horizontal = spaceLarge) }
    // Only expansion is reported for analytics; collapsing an accordion sends nothing.
    val openingHoursAccordionState = Accordion.rememberAccordionState { isExpanded ->
        if (isExpanded) onAccordionExpanded(EventPoiDetailAccordionSelected.AccordionType.OpeningHours)
    }
    val assortmentAccordionState = Accordion.rememberAccordionState { isExpanded ->
        if (isExpanded) onAccordionExpanded(EventPoiDetailAccordionSelected.AccordionType.Assortment)
    }
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel. For example, index 0 with offset 0 gives false, and index 0 with offset 12 gives
    // true.
    val isScrolled by remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex > 0 || lazyListState.firstVisibleItemScrollOffset > 0
        }
    }
    // Bottom navigation bar insets become part of the list's bottom content padding below.
    val insetsPadding = WindowInsets.navigationBars.asPaddingValues()

    // sizes.first() is the size of the single measured top bar, converted from pixels to dp with
    // the current density. For example, 168 px at density 2.0 gives 84 dp of top padding.
    MeasuredContent(modifier, { MeasurableTopBar() }) { sizes ->
        val topBarHeight = with(LocalDensity.current) { sizes.first().height.toDp() }
        // The list starts below the measured top bar and keeps clear of the bottom insets
        val contentPadding = remember(insetsPadding) {
            PaddingValues(top = topBarHeight, bottom = insetsPadding.calculateBottomPadding())
        }
        // Children are drawn in order: the list, then the top bar over it, then the dialog.
        // Reordering them would change which one covers the others.
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = contentPadding
            ) {
                // The POI and its item list both come from the current view state; item rendering
                // and per-item callbacks are delegated to addItems.
                addItems(
                    viewState.poi,
                    viewState.items,
                    defaultModifier,
                    openingHoursAccordionState = openingHoursAccordionState,
                    assortmentAccordionState = assortmentAccordionState,
                    onRefresh = onRetryClick,
                    onPoiLinkClick = onPoiLinkClick,
                    onPoiMoreAboutLinkClick = onMoreAboutLinkClick,
                    onMemoriseDealClick = onDealToggle,
                    onDealClick = onDealClick,
                    onDealShowAllClick = onPoiTitleAction,
                    onPoiClick = onPoiAction,
                    onPoiMapClick = onPoiSecondaryAction,
                    onPoiDealsClick = onPoiTitleSecondaryAction,
                    onPoiLikeClick = onPoiOpen,
                )
            }
            // The real bar overlays the list, and the top content padding keeps the first item
            // from starting underneath it.
            DetailTopBar.Content(
                modifier = Modifier.fillMaxWidth(),
                showTitle = isScrolled,
                isInBottomSheet = isInBottomSheet,
                isShareVisible = isShareVisible,
                isFavoriteVisible = isFavoriteVisible,
                onCloseClick = onCloseClick,
                onShareClick = onShareClick,
                onFavoriteClick = onFavoriteClick,
            ) {
                // The title text appears only after scrolling and only outside a bottom sheet.
                // Inside a bottom sheet the title slot stays empty even though showTitle may be
                // true.
                if (isScrolled && !isInBottomSheet) {
                    Text(
                        text = viewState.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.appBarTitle.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
            // The dialog stays on screen as long as dialogState is non-null. Confirm and dismiss
            // both go to the view model as intents instead of being handled here.
            if (viewState.dialogState != null) {
                OcmAlertDialog.OcmDefaultAlertDialog(viewState.dialogState, onConfirm = onDialogAction, onDismissRequest = onDialogDismiss)
            }
        }
    }
}
