/*
 * Shows a deal's detail page as a pull-to-refresh lazy list driven by DealDetailViewModel.
 * DealDetailScreen reads the view model's state and turns every user callback into a
 * DealDetailViewModel.Intent, so the view model handles all actions. DealDetailLayout draws the
 * title bar with a memorise toggle and renders each entry of listData with the composable for its
 * type. rememberCenterArrangement picks the column's vertical arrangement from that same list.
 */
package app.deal.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.compose.support.screenTrack
import app.compose.support.rememberViewModelState
import app.compose.support.rememberCenteredArrangement
import app.core.ui.DrawableIds
import app.core.ui.LoadState
import app.core.ui.StringIds
import app.core.ui.FixedHeightSpacer
import app.deals2.CountdownData
import app.deals2.Countdown
import app.deals2.DealRedeemCard
import app.deals2.DealRedeemCardData
import app.deals2.DividerData
import app.deals2.Error
import app.deals2.ErrorData
import app.deals2.Header
import app.deals2.HeaderData
import app.deals2.NotYetRedeemable
import app.deals2.NotYetRedeemableData
import app.deals2.Paragraph
import app.deals2.ParagraphData
import app.deals2.Pois
import app.deals2.PoisData
import app.deals2.RedeemChannel
import app.deals2.RedeemChannelData
import app.deals2.RedeemChannelSelection
import app.deals2.RedeemChannelSelectionData
import app.deals2.RelatedDealListData
import app.deals2.DealCard
import app.deals2.RelatedDealsHeader
import app.deals2.RelatedDealsHeaderData
import app.deals2.SpacingData
import app.deals2.Subtitle
import app.deals2.SubtitleData
import app.deals2.Tags
import app.deals2.CategoriesData
import app.deals2.Title
import app.deals2.TitleData
import app.deals2.Validity
import app.deals2.ValidityItem
import app.deals2.ActivateSlider
import app.deals2.ActivateSliderData
import app.deals4.Deal
import app.deals4.DealData
import app.navigation.locals.AppCompositionLocals
import app.screens.PullRefreshScreen
import tracking.Tracker
import app.ui.components.ClubSpacer
import app.ui.components.TitleBar
import app.ui.effects.RefreshIfRequiredEffect
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun DealDetailScreen(
    viewModel: DealDetailViewModel = koinViewModel(),
) {
    screenTrack { Tracker.Screen.DealDetailScreen }
    // State is read through a delegate, so each new ViewState from the view model recomposes the
    // layout below.
    val state by rememberViewModelState(viewModel)
    // origin can be null; the activate, link-click and open-related-deal callbacks then send no
    // intent at all.
    val origin by AppCompositionLocals.LocalOrigin.current

    // The error item's collapse action and the refresh effect below both send Refresh: this one
    // with forceRefresh false, the effect with true.
    DealDetailLayout(
        viewState = state,
        onBack = { viewModel.handleIntent(DealDetailViewModel.Intent.NavigateBack) },
        onItemClick = { channel -> origin?.let { viewModel.handleIntent(DealDetailViewModel.Intent.Activate(channel, it)) } },
        onCollapse = { viewModel.handleIntent(DealDetailViewModel.Intent.Refresh(forceRefresh = false)) },
        onSuggestionClick = { viewModel.handleIntent(DealDetailViewModel.Intent.SwitchRedeemChannel(it)) },
        onRedeemCard = { dealRedeemCardData ->
            viewModel.handleIntent(
                DealDetailViewModel.Intent.NavigateToDealRedeemScreen(
                    dealRedeemCardData.dealType,
                    dealRedeemCardData.redeemChannel,
                    dealRedeemCardData.code,
                    dealRedeemCardData.isParkingDeal,
                )
            )
        },
        onQueryChange = { link -> origin?.let { viewModel.handleIntent(DealDetailViewModel.Intent.HandleLinkClick(link, it)) } },
        onToggle = { active -> viewModel.handleIntent(DealDetailViewModel.Intent.MemoriseDeal(active)) },
        onDealSelected = { deal, selected -> viewModel.handleIntent(DealDetailViewModel.Intent.MemoriseRelatedDeal(deal, selected)) },
        onOpenDeal = { deal -> origin?.let { viewModel.handleIntent(DealDetailViewModel.Intent.NavigateToRelatedDeal(deal, it)) } },
        onDismiss = { viewModel.handleIntent(DealDetailViewModel.Intent.ShowAllRelatedDeals) }
    )

    // Runs after the layout is set up and sends a forced Refresh whenever RefreshIfRequiredEffect
    // calls onRequireRefresh.
    RefreshIfRequiredEffect(onRequireRefresh = { viewModel.handleIntent(DealDetailViewModel.Intent.Refresh(forceRefresh = true)) })
}

@Composable
private fun DealDetailLayout(
    viewState: DealDetailViewModel.ViewState,
    onBack: () -> Unit = { },
    onItemClick: (Deal.Channel?) -> Unit = { },
    onCollapse: () -> Unit = { },
    onSuggestionClick: (Deal.Channel) -> Unit = { },
    onRedeemCard: (DealRedeemCardData) -> Unit = { _ -> },
    onQueryChange: (String) -> Unit = { },
    onToggle: (Boolean) -> Unit = { },
    onDealSelected: (DealData, Boolean) -> Unit = { _, _ -> },
    onOpenDeal: (DealData) -> Unit = { },
    onDismiss: () -> Unit = { },
) {
    // Read through .value below, so a change in the derived arrangement updates the column.
    val centerScrolledElementsWhenAlone = rememberCenterArrangement(viewState)
    // A local copy lets the memorise icon flip at once on tap, before the view model answers. It
    // is keyed on viewState.isMemorised, so a new value from the view model replaces it: local
    // true, tap gives false, and when the view model then emits false the state is rebuilt as
    // false.
    var isMemorisedLocal by remember(viewState.isMemorised) { mutableStateOf(viewState.isMemorised) }

    // isRefreshing is true only in LoadState.Loading, so every other load state hides the
    // pull-refresh indicator.
    PullRefreshScreen.LazyColumnScreen(
        title = viewState.title,
        isRefreshing = viewState.state == LoadState.Loading,
        verticalArrangement = centerScrolledElementsWhenAlone.value,
        onBack = onBack,
        actions = { progress ->
            TitleBar.drawNavigationButton(
                icon = if (isMemorisedLocal) DrawableIds.ic_memorised else DrawableIds.ic_memorise,
                contentDescription = if (isMemorisedLocal) StringIds.memorised_deal else StringIds.memorise_deal,
                progress = { progress },
                onClick = {
                    isMemorisedLocal = !isMemorisedLocal
                    onToggle(isMemorisedLocal)
                },
            )
        },
        content = {
            items(viewState.listData, contentType = { it.javaClass.simpleName }) { item ->
                // The header is rendered before the other item types are dispatched.
                if (item is HeaderData) {
                    Header(item)
                } else {
                    // Items use their class's simple name as contentType, so the lazy list reuses
                    // a composition only between items of the same class. DividerData draws a
                    // ClubSpacer and ignores its own fields, SpacingData sets a fixed height from
                    // its value, and onDismiss serves both the related-deals header and the deal
                    // card's action.
                    when (item) {
                        is ActivateSliderData -> ActivateSlider(item, onItemClick)
                        is TitleData -> Title(item)
                        is DealRedeemCardData -> DealRedeemCard(item, onRedeemCard, onQueryChange)
                        is DividerData -> ClubSpacer()
                        is ErrorData -> Error(item, onCollapse)
                        is HeaderData -> {}
                        is SubtitleData -> Subtitle(item)
                        is ParagraphData -> Paragraph(item, onQueryChange)
                        is CategoriesData -> Tags(item)
                        is ValidityItem -> Validity(item)
                        is RedeemChannelSelectionData -> RedeemChannelSelection(item, onSuggestionClick)
                        is RelatedDealsHeaderData -> RelatedDealsHeader(item, onDismiss)
                        is RelatedDealListData -> DealCard(
                            item,
                            onSelectionChanged = onDealSelected,
                            onItemClick = onOpenDeal,
                            onAction = onDismiss,
                        )
                        is SpacingData -> FixedHeightSpacer(item.value)
                        is PoisData -> Pois(item)
                        is CountdownData -> Countdown(item)
                        is NotYetRedeemableData -> NotYetRedeemable(item)
                        is RedeemChannelData -> RedeemChannel(item)
                    }
                }
            }
        },
    )
}

// Centers the last element in the remaining space only while every item is an error item.
@Composable
private fun rememberCenterArrangement(viewState: DealDetailViewModel.ViewState): State<Arrangement.Vertical> {
    // This arrangement is remembered separately and is also a key below, so the derived state is
    // rebuilt if it changes.
    val arrangementCenterLastElementInRemainingSpace = rememberCenteredArrangement()
    // listData is a plain property, not Compose state, so the derivedStateOf inside is recreated
    // through these keys rather than by tracking reads.
    return remember(viewState.listData, arrangementCenterLastElementInRemainingSpace) {
        derivedStateOf {
            // all on an empty list is true, so no items also centers. For example, [ErrorData]
            // centers, [] centers, and [HeaderData, ErrorData] falls back to Top.
            if (viewState.listData.all { it is ErrorData }) {
                arrangementCenterLastElementInRemainingSpace
            } else {
                // Any item that is not ErrorData makes the list start at the top.
                Arrangement.Top
            }
        }
    }
}
