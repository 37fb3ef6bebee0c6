package app.poi

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel
import app.analytics4.TrackingEvent
import app.navigation.routes.PoiDetailRoute
import app.navigation5.LocalNavController
import app.poi2.PoiLinksData
import app.poi2.PoiMoreAboutLinkData
import app.poi3.Poi
import app.compose.support.ScreenTrack
import app.compose.support.observeViewState
import app.navigation.locals.localOrigin
import app.core.ui.HorizontalContentPadding
import app.core.ui.LoadState
import app.deals4.DealWithResponseStatus
import app.ui.components.OcmAlertDialog
import app.ui.components.Accordion
import app.ui.effects.observeNetworkState
import app.screens.PullRefreshScreen
import app.ui.effects.RefreshIfRequiredEffect
import analytics.event.EventPoiDetailAccordionSelected

@Composable
fun PoiDetailScreen(
    viewModel: PoiDetailViewModel = koinViewModel(),
) {
    ScreenTrack { TrackingEvent.Screen.PoiDetailScreen }

    viewModel.observeNetworkState()

    val viewState by viewModel.observeViewState()
    val origin by localOrigin.current

    Content(
        viewState,
        onRefresh = { viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.RefreshIntent(false)) },
        onHomeClicked = { viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.NavigateBackIntent) },
        onLinkClicked = { link ->
            viewModel.sendViewIntent(
                PoiDetailViewModel.ViewIntent.OpenPoiLinkIntent(
                    link,
                    origin = origin
                )
            )
        },
        onMoreAboutLinkClicked = { moreAboutLink ->
            viewModel.sendViewIntent(
                PoiDetailViewModel.ViewIntent.NavigateToPoiMoreAboutLinkIntent(
                    moreAboutLink,
                    origin = origin
                )
            )
        },
        onDealMemorised = { dealWithResponse, isMemorized ->
            viewModel.sendViewIntent(
                PoiDetailViewModel.ViewIntent.MemoriseDealIntent(
                    dealWithResponse.deal,
                    memorized = isMemorized,
                    origin = origin
                )
            )
        },
        onDealSelected = { dealWithResponse ->
            viewModel.sendViewIntent(
                PoiDetailViewModel.ViewIntent.NavigateToDealIntent(
                    dealWithResponse,
                    origin = origin
                )
            )
        },
        onMapClicked = { poi, title ->
            viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.NavigateToRelatedPoiMapIntent(poi, title))
        },
        onPoiClicked = { poi -> viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.NavigateToPoiIntent(poi, origin = origin)) },
        onPoiSelected = { poi -> viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.NavigateToPoiLinkIntent(poi)) },
        onPoiTitleClicked = { poi, title ->
            viewModel.sendViewIntent(
                PoiDetailViewModel.ViewIntent.NavigateToRelatedPoiDealsIntent(
                    poi,
                    title
                )
            )
        },
        onPoiLikedSelected = { poi ->
            viewModel.sendViewIntent(
                PoiDetailViewModel.ViewIntent.LikePoiIntent(
                    poi,
                    origin = origin
                )
            )
        },
        onDialogDismiss = { viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.DismissDialogIntent) },
        onDialogConfirm = { viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.ConfirmDialogIntent) },
        onSectionSelected = { tabType ->
            viewModel.sendViewIntent(
                PoiDetailViewModel.ViewIntent.TrackAccordionExpandedIntent(
                    tabType,
                    origin = origin
                )
            )
        },
    )

    // The passed value is ignored; any stored result triggers the same refresh as
    // RefreshIfRequiredEffect.
    val onPassResult: (String) -> Unit = {
        viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.RefreshIntent(true))
    }

    // navigation result handling
    val navController = LocalNavController.current
    // Looked up once per nav controller. getBackStackEntry throws if no PoiDetailRoute entry is on
    // the back stack.
    val fTarget = remember(navController) {
        navController.getBackStackEntry<PoiDetailRoute>()
    }
    // onPassResult is a new lambda on every composition, so this effect disposes and re-registers
    // the observer each time the screen recomposes.
    DisposableEffect(navController, onPassResult) {
        // The key must match the one the producing screen writes into this entry's
        // savedStateHandle. T is inferred as String from onPassResult.
        val passResultListener = PassResultObserver(fTarget, "POIS.SHOPPING_PASS_RESULT_KEY", onPassResult)
        // Adding an observer to a lifecycle that is already resumed replays events up to
        // ON_RESUME, so a result already stored is delivered straight away.
        fTarget.lifecycle.addObserver(passResultListener)
        // Removes the observer when the keys change or the screen leaves composition, so no
        // listener outlives the effect.
        PassResultDisposable(fTarget, passResultListener)
    }

    RefreshIfRequiredEffect { viewModel.sendViewIntent(PoiDetailViewModel.ViewIntent.RefreshIntent(true)) }
}

@Composable
private fun Content(
    viewState: PoiDetailViewModel.ViewState,
    onRefresh: () -> Unit = {},
    onHomeClicked: () -> Unit = {},
    onLinkClicked: (PoiLinksData) -> Unit = {},
    onMoreAboutLinkClicked: (PoiMoreAboutLinkData) -> Unit = {},
    onDealMemorised: (DealWithResponseStatus, Boolean) -> Unit = { _, _ -> },
    onDealSelected: (DealWithResponseStatus) -> Unit = {},
    onMapClicked: (Poi, String) -> Unit = { _, _ -> },
    onPoiClicked: (Poi) -> Unit = {},
    onPoiSelected: (Poi) -> Unit = {},
    onPoiTitleClicked: (Poi, String) -> Unit = { _, _ -> },
    onPoiLikedSelected: (Poi?) -> Unit = {},
    onDialogDismiss: () -> Unit = {},
    onDialogConfirm: () -> Unit = {},
    onSectionSelected: (EventPoiDetailAccordionSelected.AccordionType) -> Unit = {},
) {
    // No keys, so the modifier is built once and reused for every list item.
    val defaultModifier = remember {
        Modifier
            .fillMaxWidth()
            .padding(horizontal = HorizontalContentPadding)
    }

    // expanding an accordion is reported as a section selection
    val openingHoursAccordionState = Accordion.rememberState(
        onExpandedChange = { expanded ->
            if (expanded) {
                onSectionSelected(EventPoiDetailAccordionSelected.AccordionType.OpeningHours)
            }
        },
    )
    val assortmentAccordionState = Accordion.rememberState(
        onExpandedChange = { expanded ->
            if (expanded) {
                onSectionSelected(EventPoiDetailAccordionSelected.AccordionType.Assortment)
            }
        },
    )

    PullRefreshScreen.OcmVerticalListScreen(
        title = viewState.title,
        showBackButton = true,
        isRefreshEnabled = viewState.loadState != LoadState.Loading,
        isRefreshing = viewState.loadState == LoadState.Loading,
        onRefresh = onRefresh,
        onBackClicked = onHomeClicked,
    ) {
        poiDetailItems(
            viewState.poiDetails,
            viewState.relatedSections,
            defaultModifier,
            openingHoursAccordionState = openingHoursAccordionState,
            assortmentAccordionState = assortmentAccordionState,
            onRefresh = onRefresh,
            onLinkClicked = onLinkClicked,
            onMoreAboutLinkClicked = onMoreAboutLinkClicked,
            onDealMemorised = onDealMemorised,
            onDealSelected = onDealSelected,
            onMapClicked = onMapClicked,
            onPoiClicked = onPoiClicked,
            onPoiSelected = onPoiSelected,
            onPoiTitleClicked = onPoiTitleClicked,
            onPoiLikedSelected = onPoiLikedSelected,
        )
    }

    // Dismiss and confirm only send intents. The dialog stays on screen until the view state
    // clears it.
    if (viewState.dialog != null) {
        OcmAlertDialog.Show(viewState.dialog, onDialogDismiss, onDialogConfirm)
    }
}
