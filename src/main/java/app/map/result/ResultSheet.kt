/*
 * Shows map results as a two-column grid of place cards with an action sheet laid over the top,
 * whose single title line names the active filter. ShowResultSheet first lays out
 * PreviewResultSheet through MeasuredContent to learn the sheet's height and one card's height. It
 * then uses those heights for the grid's top padding and for every card's fixed height. Each entry
 * of the view model's listItemData becomes one grid item through a LazyGridScope helper chosen by
 * its type: cards take one cell and the other kinds span the whole row. Scroll position drives the
 * sheet's banner flag and the onHasScrolled callback, and a non-forced refresh intent goes to the
 * view model when the screen starts.
 */
package app.map.result

import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.map2.MapStrings
import app.poi3.Poi
import app.poi3.PoiType
import Vf.filterLabelRes
import app.ui.components.PoiCards
import app.ui.components.ActionSheet
import app.ui.effects.OnLazyGridHasScrolledEffect
import app.ui.model.ErrorContent
import app.ui.model.ErrorData
import app.ui.model.PoiContent
import app.ui.model.PoiData
import app.ui.model.SpacerContent
import app.ui.model.SpacerData
import app.ui.model.TitleContent
import app.ui.model.TitleData
import app.ui.theme.sheetTitle
import app.compose.support.MeasuredContent
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.grid.LazyGridState
import tracking.Tracker
import app.map.result.ResultSheetScreenViewModel.Intent

/**
 * Emits an empty sheet and one sample card only so they can be measured; ShowResultSheet reads
 * sizes[0] as the sheet height and sizes[1] as the card height, so these two calls must stay in
 * this order.
 */
@Composable
internal fun PreviewResultSheet() {
    ActionSheet.render(Modifier.fillMaxWidth(), false, false, true, true) {
        Text(text = "")
    }

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Matches the content width of a real grid cell: each card gets spaceLarge plus half of
    // spaceMedium as horizontal padding, so each of the two cells keeps (W - 2·spaceLarge -
    // spaceMedium)/2. For example, a 360dp screen with 16dp and 8dp spacing gives (360 - 32 - 8)/2
    // = 160dp.
    val cardWidth = remember { (screenWidth - spaceLarge * 2 - spaceMedium) / 2 }
    PoiCards.previewMediumCardOverflow(
        modifier = Modifier.width(cardWidth)
    )
}

@Composable
private fun ResultSheetInternal(
    modifier: Modifier = Modifier,
    title: String? = null,
    hasHeader: Boolean = false,
    type: PoiType? = null,
    showBanner: Boolean = false,
    headerVisible: Boolean = false,
    footerVisible: Boolean = false,
    bannerVisible: Boolean = false,
    onButtonPressed1: () -> Unit = {},
    onButtonPressed2: () -> Unit = {},
    onButtonPressed3: () -> Unit = {}
) {
    // The three callbacks map in order to onDismiss, onTopAction and onBottomAction, and the four
    // booleans are passed by position.
    ActionSheet.render(
        modifier,
        showBanner,
        headerVisible,
        footerVisible,
        bannerVisible,
        onDismiss = onButtonPressed1,
        onTopAction = onButtonPressed2,
        onBottomAction = onButtonPressed3
    ) {
        // The first match wins: a type filter's label beats a query, and a query beats the header
        // text. When no filter and no query are set and hasHeader is false, the title is an empty
        // string.
        val text = when {
            type != null -> stringResource(type.filterLabelRes())
            title != null -> stringResource(MapStrings.titleFormat, title)
            hasHeader -> stringResource(StringIds.headerTitle)
            else -> ""
        }
        // The title is held to one line and ellipsized, so a long query never changes the sheet's
        // height that was measured from the empty preview.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.sheetTitle.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Spans both columns (maxLineSpan), so the error row sits on its own line; keys must be unique
 * across every grid item.
 */
private fun LazyGridScope.addHeaderItem(data: ErrorData) {
    item(
        key = data.key,
        span = { GridItemSpan(maxLineSpan) },
        contentType = data.contentType,
        content = {
            ErrorContent(data = data, modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = spaceLarge,
                    top = spaceMedium,
                    end = spaceLarge)
                .animateItem())
        }
    )
}

/**
 * Adds one single-cell card whose height is forced to maxHeight, so all cards line up at the
 * measured preview height.
 */
private fun LazyGridScope.addResultCard(
    data: PoiData,
    maxHeight: Dp,
    onInfoPoiPressed: (Poi) -> Unit,
    onLikePoiPressed: (Poi) -> Unit,
    onInfoLongPoiPressed: (Poi) -> Unit,
    onDislikePoiPressed: (Poi) -> Unit
) {
    // The padding choice by position parity assumes odd positions fall in the left column. A
    // full-width row placed between cards would shift the columns without changing the positions.
    item(
        key = data.key,
        contentType = data.contentType,
        content = {
            Box(
                // The outer side gets the large spacing, the gap between the columns is split in half
                modifier = Modifier
                    .padding(
                        start = if (data.position % 2 != 0) spaceLarge
                        else spaceMedium / 2,
                        top = spaceMedium / 2,
                        end = if (data.position % 2 != 0) spaceMedium / 2
                        else spaceLarge,
                        bottom = spaceMedium / 2
                    )
                    .animateItem()
            ) {
                // The callbacks are wired across names: onPoiDismiss gets onLikePoiPressed,
                // onPoiSelect gets onDislikePoiPressed, onPoiInfo gets onInfoPoiPressed and
                // onPoiLongPress gets onInfoLongPoiPressed.
                PoiContent(
                    data = data,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(maxHeight),
                    onPoiDismiss = onLikePoiPressed,
                    onPoiSelect = onDislikePoiPressed,
                    onPoiInfo = onInfoPoiPressed,
                    onPoiLongPress = onInfoLongPoiPressed,
                )
            }
        }
    )
}

/**
 * A full-width spacer row with no extra padding.
 */
private fun LazyGridScope.addFooterItem(data: SpacerData) {
    item(
        key = data.key,
        span = { GridItemSpan(maxLineSpan) },
        contentType = data.contentType,
        content = {
            SpacerContent(data = data,
                modifier = Modifier.fillMaxWidth())
        }
    )
}

/**
 * A full-width title row, inset horizontally by spaceLarge to line up with the cards' outer edges.
 */
private fun LazyGridScope.addBannerItem(data: TitleData) {
    item(
        key = data.key,
        span = { GridItemSpan(maxLineSpan) },
        contentType = data.contentType,
        content = {
            TitleContent(data = data,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spaceLarge, vertical = 0.dp))
        }
    )
}

@Composable
fun ShowResultSheet(
    viewModel: ResultSheetScreenViewModel,
    modifier: Modifier = Modifier,
    listState: LazyGridState = rememberLazyGridState(),
    hasHeader: Boolean = true,
    hasFooter: Boolean = false,
    hasBanner: Boolean = true,
    onPoiCardExpand: () -> Unit = {},
    onPoiCardClose: () -> Unit = {},
    onPoiCardDismiss: () -> Unit = {},
    onPoiCardExpanded: (Poi) -> Unit = {},
    onPoiCardCollapsed: (Poi) -> Unit = {},
    onPoiCardRemoved: (Poi) -> Unit = {},
    onHasScrolled: (Boolean) -> Unit = {}
)
{
    // Reports this screen to the tracker as MapResultScreen.
    screenTrack { Tracker.Screen.MapResultScreen }

    val viewState by rememberViewModelState(viewModel)
    // derivedStateOf makes readers recompose only when this boolean flips, not on every scroll
    // pixel. It is true once the first item has moved at all, even by a single pixel of offset.
    val isScrolled by remember {
        derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
    }

    // The scrolled flag reaches the caller through this effect; the local isScrolled value only
    // drives the sheet.
    OnLazyGridHasScrolledEffect(listState, onHasScrolled)

    // The navigation bar height becomes the grid's bottom padding, so the last row can scroll
    // clear of the bar.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // The measured sizes are used only through the lambda below; the preview itself is not what
    // the user sees.
    MeasuredContent(modifier, { PreviewResultSheet() }) { sizes ->
        val headerHeight = with(LocalDensity.current) { sizes[0].height.toDp() }
        val cardHeight = with(LocalDensity.current) { sizes[1].height.toDp() }
        // The top padding is the sheet height plus spaceMedium, so the first row starts just below
        // the overlaid sheet instead of underneath it.
        val contentPadding = remember(bottomPadding) {
            PaddingValues(top = headerHeight + spaceMedium, bottom = bottomPadding)
        }

        // The grid comes first and the sheet second, so the sheet is drawn on top of the scrolling
        // content.
        Box(modifier = Modifier.fillMaxSize()) {
            // Each list entry is dispatched by its runtime type; an entry that matches none of the
            // branches adds no grid item. Only the like action goes to the view model as an
            // intent, and the other card actions are passed on to the caller.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = contentPadding,
                content = {
                    viewState.listItemData.forEach { data ->
                        when(data) {
                            is PoiData -> addResultCard(
                                data = data,
                                maxHeight = cardHeight,
                                onLikePoiPressed = { poi -> viewModel.handleIntent(
                                    Intent.LikePoi(poi = poi))
                                },
                                onDislikePoiPressed = onPoiCardExpanded,
                                onInfoPoiPressed = onPoiCardCollapsed,
                                onInfoLongPoiPressed = onPoiCardRemoved
                            )
                            is ErrorData -> addHeaderItem(data = data)
                            is SpacerData -> addFooterItem(data = data)
                            is TitleData -> addBannerItem(data = data)
                        }
                    }
                }
            )

            // viewState.likedPoisOnly feeds the header-title fallback, while isScrolled switches
            // the sheet's banner.
            ResultSheetInternal(
                modifier = Modifier.fillMaxWidth(),
                title = viewState.query,
                type = viewState.typeFilter,
                hasHeader = viewState.likedPoisOnly,
                showBanner = isScrolled,
                headerVisible = hasHeader,
                footerVisible = hasFooter,
                bannerVisible = hasBanner,
                onButtonPressed1 = onPoiCardExpand,
                onButtonPressed2 = onPoiCardClose,
                onButtonPressed3 = onPoiCardDismiss
            )
        }
    }

    // Keyed on the view model, so this runs once per view model instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.handleIntent(Intent.Refresh(forceRefresh = false))
    }
}
