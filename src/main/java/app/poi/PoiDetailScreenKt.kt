package app.poi

import Ai.k0
import analytics.event.EventPoiDetailAccordionSelected
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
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
import app.compose.support.MeasureViewSize
import app.compose.support.TrackScreen
import app.compose.support.collectViewState
import app.core.theme.toolbarTitle
import app.core.ui.screenHorizontalPadding
import app.deals4.DealWithResponseStatus
import app.navigation.locals.LocalOrigin
import app.poi2.PoiLinksData
import app.poi2.PoiMoreAboutLinkData
import app.poi3.Poi
import app.ui.components.Accordion
import app.ui.components.AppAlertDialog
import app.ui.components.DetailTopBar
import app.ui.effects.RefreshIfRequiredEffect
import app.ui.effects.ScrollStateEffect
import app.ui.effects.ViewModelEventsEffect
import e0.f
import tracking.Tracker

/**
 * Top bar rendered only to measure its height, so the list content can start below it.
 */
@Composable
private fun MeasurableTopBar() {
    // The flags are fixed here, so the measured height, and with it the list's top padding, does
    // not change with scroll state or the caller's share and bottom-sheet flags.
    DetailTopBar.Content(
        modifier = Modifier.h(),
        showTitle = true,
        isInBottomSheet = true,
        isShareVisible = true,
    ) {}
}

/**
 * Routes link, deal-toggle, title-action, open, dialog, accordion and retry events to the view
 * model as intents. Close, share, favorite, POI actions, deal clicks and scroll changes are passed
 * straight to the caller.
 */
@Composable
fun PoiDetailScreen(
    viewModel: PoiDetailViewModel,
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
    TrackScreen { Tracker.Screen.PoiDetailScreen }
    val viewState by viewModel.collectViewState()
    // The current origin is attached to every navigation, deal-toggle and accordion intent sent
    // below.
    val origin by LocalOrigin.current
    ScrollStateEffect(lazyListState, onScrollStateChange)
    ViewModelEventsEffect(viewModel)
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
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.RefreshIntent(false))
        },
        onPoiLinkClick = {
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.NavigateToPoiLinkIntent(it, origin))
        },
        onMoreAboutLinkClick = {
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.NavigateToMoreAboutLinkIntent(it, origin))
        },
        onDealToggle = { dealWithResponseStatus, isChecked ->
            viewModel.sendViewIntent(
                PoiDetailViewModel.ViewIntent.ToggleDealIntent(dealWithResponseStatus.deal, isChecked, origin)
            )
        },
        onDealClick = onDealClick,
        onPoiTitleAction = { poi, title ->
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.PoiTitleActionIntent(poi, title))
        },
        onPoiAction = onPoiAction,
        onPoiSecondaryAction = onPoiSecondaryAction,
        onPoiTitleSecondaryAction = { poi, title ->
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.PoiTitleSecondaryActionIntent(poi, title))
        },
        onPoiOpen = {
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.OpenPoiIntent(it, origin))
        },
        onDialogAction = {
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.DialogActionIntent)
        },
        onDialogDismiss = {
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.DialogDismissIntent)
        },
        onAccordionExpanded = {
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.AccordionExpandedIntent(it, origin))
        },
    )
    // Sends RefreshIntent(true), while the retry button sends RefreshIntent(false), so the two
    // refresh paths can be told apart by the view model.
    RefreshIfRequiredEffect {
        viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.RefreshIntent(true))
    }
}

/**
 * Takes only state and callbacks and never touches the view model.
 */
@Composable
private fun PoiDetailContent(
    viewState: PoiDetailViewModel.ViewState,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    isInBottomSheet: Boolean = true,
    isShareVisible: Boolean = false,
    isFavoriteVisible: Boolean = false,
    onCloseClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onFavoriteClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onPoiLinkClick: (PoiLinksData.PoiLink) -> Unit = {},
    onMoreAboutLinkClick: (PoiMoreAboutLinkData.Link) -> Unit = {},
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
    // Remembered once and shared by every list item, so all items get the same horizontal padding.
    val defaultModifier = remember { Modifier.h().padding(horizontal = screenHorizontalPadding) }
    // The analytics event fires only on expansion; collapsing sends nothing.
    val openingHoursAccordionState = Accordion.rememberState { isExpanded ->
        if (isExpanded) onAccordionExpanded(EventPoiDetailAccordionSelected.AccordionType.OpeningHours)
    }
    val assortmentAccordionState = Accordion.rememberState { isExpanded ->
        if (isExpanded) onAccordionExpanded(EventPoiDetailAccordionSelected.AccordionType.Assortment)
    }
    // derivedStateOf makes readers recompose only when this Boolean flips, not on every scroll
    // pixel. At index 0 with offset 0 it is false; at index 0 with offset 1 it is already true.
    val isScrolled by remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex > 0 || lazyListState.firstVisibleItemScrollOffset > 0
        }
    }
    val insetsPadding = WindowInsets.f.asPaddingValues()

    // The top bar is measured first, and its height in pixels is converted to dp for the list's
    // top padding.
    MeasureViewSize(modifier, { MeasurableTopBar() }) { sizes ->
        val topBarHeight = with(LocalDensity.current) { sizes.k0().g.toDp() }
        // The list starts below the measured top bar and keeps clear of the bottom insets
        val contentPadding = remember(insetsPadding) {
            PaddingValues(top = topBarHeight, bottom = insetsPadding.a())
        }
        Box(modifier = Modifier.f()) {
            LazyColumn(
                modifier = Modifier.f(),
                state = lazyListState,
                contentPadding = contentPadding
            ) {
                poiDetailItems(
                    viewState.poi,
                    viewState.details,
                    defaultModifier,
                    openingHoursAccordionState = openingHoursAccordionState,
                    assortmentAccordionState = assortmentAccordionState,
                    onRetryClick = onRetryClick,
                    onPoiLinkClick = onPoiLinkClick,
                    onMoreAboutLinkClick = onMoreAboutLinkClick,
                    onDealToggle = onDealToggle,
                    onDealClick = onDealClick,
                    onPoiTitleAction = onPoiTitleAction,
                    onPoiAction = onPoiAction,
                    onPoiSecondaryAction = onPoiSecondaryAction,
                    onPoiTitleSecondaryAction = onPoiTitleSecondaryAction,
                    onPoiOpen = onPoiOpen,
                )
            }
            // Drawn after the LazyColumn inside the Box, so it sits over the list; the top content
            // padding keeps the first item from starting under it.
            DetailTopBar.Content(
                modifier = Modifier.h(),
                showTitle = isScrolled,
                isInBottomSheet = isInBottomSheet,
                isShareVisible = isShareVisible,
                isFavoriteVisible = isFavoriteVisible,
                onCloseClick = onCloseClick,
                onShareClick = onShareClick,
                onFavoriteClick = onFavoriteClick,
            ) {
                // The text title appears only after scrolling and never in a bottom sheet, even
                // though showTitle follows isScrolled in both cases.
                if (isScrolled && !isInBottomSheet) {
                    Text(
                        text = viewState.title,
                        overflow = TextOverflow.b,
                        maxLines = 1,
                        style = MaterialTheme.typography.toolbarTitle.copy(fontWeight = FontWeight.e)
                    )
                }
            }
            // Placed last in the Box so the dialog draws above both the list and the top bar. It
            // stays shown as long as the view state holds a dialog.
            if (viewState.dialog != null) {
                AppAlertDialog.Show(viewState.dialog, onDialogAction, onDialogDismiss)
            }
        }
    }
}
