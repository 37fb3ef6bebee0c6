/*
 * Renders the Poi detail screen and turns user actions into view intents for the view model, which
 * owns the state and acts on each intent. Content lays out a pull-to-refresh list from the view
 * state, reports accordion expansions as section selections and shows a dialog when the state
 * holds one. Actions whose intent carries an origin are dropped while the origin local is null. A
 * lifecycle observer on the PoiDetailRoute back stack entry forces a refresh when a value appears
 * in that entry's saved state under a fixed key.
 */
package app.poi

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel
import app.navigation.routes.PoiDetailRoute
import app.navigation5.LocalNavController
import app.poi2.MoreAboutLink
import app.poi2.PoiLink
import app.poi3.Poi
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.navigation.locals.AppCompositionLocals
import app.core.ui.spaceLarge
import tracking.Tracker
import app.core.ui.LoadState
import app.deals4.DealWithResponseStatus
import app.ui.components.OcmAlertDialog
import app.ui.components.Accordion
import app.ui.effects.observeNetworkState
import androidx.navigation.NavBackStackEntry
import app.screens.PullRefreshScreen
import app.ui.effects.RefreshIfRequiredEffect
import analytics.event.EventPoiDetailAccordionSelected

@Composable
internal fun PoiDetailScreen(
    viewModel: PoiDetailScreenViewModel = koinViewModel(),
) {
    screenTrack { Tracker.Screen.PoiDetailScreen }

    observeNetworkState(viewModel)

    // Reading through the delegate makes this composable recompose whenever the view model
    // publishes a new state.
    val viewState by rememberViewModelState(viewModel)
    // The lambdas below read this delegated origin when they run, so an action taken before an
    // origin is set does nothing rather than sending an intent.
    val origin by AppCompositionLocals.LocalOrigin.current

    Content(
        viewState,
        onRefresh = { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.Refresh(false)) },
        onHomeClicked = { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateBack) },
        onLinkClicked = { link ->
            origin?.let { origin -> viewModel.sendViewIntent(
                PoiDetailScreenViewModel.ViewIntent.NavigateToPoiLink(
                    link,
                    origin = origin
                )
            ) }
        },
        onMoreAboutLinkClicked = { moreAboutLink ->
            origin?.let { origin -> viewModel.sendViewIntent(
                PoiDetailScreenViewModel.ViewIntent.NavigateToPoiMoreAboutLink(
                    moreAboutLink,
                    origin = origin
                )
            ) }
        },
        onDealMemorised = { dealWithResponse, isMemorized ->
            origin?.let { origin -> viewModel.sendViewIntent(
                PoiDetailScreenViewModel.ViewIntent.MemoriseDeal(
                    dealWithResponse.deal,
                    memorise = isMemorized,
                    origin = origin
                )
            ) }
        },
        onDealSelected = { dealWithResponse ->
            origin?.let { origin -> viewModel.sendViewIntent(
                PoiDetailScreenViewModel.ViewIntent.NavigateToDeal(
                    dealWithResponse,
                    origin = origin
                )
            ) }
        },
        onMapClicked = { poi ->
            viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateToRelatedPoiMap(poi))
        },
        onPoiClicked = { poi -> origin?.let { origin -> viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateToPoi(poi, origin = origin)) } },
        onPoiSelected = { poi, title -> viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateToDeals(poi, title)) },
        onPoiTitleClicked = { poi, title ->
            viewModel.sendViewIntent(
                PoiDetailScreenViewModel.ViewIntent.NavigateToRelatedPoiDeals(
                    poi,
                    title
                )
            )
        },
        onPoiLikedSelected = { poi ->
            origin?.let { origin -> viewModel.sendViewIntent(
                PoiDetailScreenViewModel.ViewIntent.LikePoi(
                    poi,
                    origin = origin
                )
            ) }
        },
        onDialogDismiss = { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.DismissDialog) },
        onDialogConfirm = { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.ConfirmDialog) },
        onSectionSelected = { tabType ->
            origin?.let { origin -> viewModel.sendViewIntent(
                PoiDetailScreenViewModel.ViewIntent.TrackAccordionExpanded(
                    tabType,
                    origin = origin
                )
            ) }
        },
    )

    // The delivered String is ignored; any value stored under the key triggers the same forced
    // refresh.
    val onPassResult: (String) -> Unit = {
        viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.Refresh(true))
    }

    // navigation result handling
    val navController = LocalNavController.current
    // The entry lookup is cached per controller and expects a PoiDetailRoute entry to be on the
    // back stack.
    val fTarget = remember(navController) {
        navController.getBackStackEntry<PoiDetailRoute>()
    }
    // Adding an observer to a lifecycle that is already resumed replays events up to its current
    // state, ON_RESUME included, so a result that is already waiting is delivered as soon as the
    // observer is added.
    DisposableEffect(navController, onPassResult) {
        // The observer only picks up values stored under this exact key in this entry's saved
        // state handle.
        val passResultListener = PassResultObserver(fTarget, "POIS.SHOPPING_PASS_RESULT_KEY", onPassResult)
        fTarget.lifecycle.addObserver(passResultListener)
        // Returning this result removes the observer when the keys change or the screen leaves
        // composition, so no old observer stays attached to the entry.
        PassResultDisposable(fTarget, passResultListener)
    }

    // Sends the same forced Refresh(true) intent when this effect decides a refresh is required.
    RefreshIfRequiredEffect { viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.Refresh(true)) }
}

@Composable
private fun Content(
    viewState: PoiDetailScreenViewModel.ViewState,
    onRefresh: () -> Unit = {},
    onHomeClicked: () -> Unit = {},
    onLinkClicked: (PoiLink) -> Unit = {},
    onMoreAboutLinkClicked: (MoreAboutLink) -> Unit = {},
    onDealMemorised: (DealWithResponseStatus, Boolean) -> Unit = { _, _ -> },
    onDealSelected: (DealWithResponseStatus) -> Unit = {},
    onMapClicked: (Poi) -> Unit = {},
    onPoiClicked: (Poi) -> Unit = {},
    onPoiSelected: (Poi, String) -> Unit = { _, _ -> },
    onPoiTitleClicked: (Poi, String) -> Unit = { _, _ -> },
    onPoiLikedSelected: (Poi?) -> Unit = {},
    onDialogDismiss: () -> Unit = {},
    onDialogConfirm: () -> Unit = {},
    onSectionSelected: (EventPoiDetailAccordionSelected.AccordionType) -> Unit = {},
) {
    // Built once with no keys, so every item shares the same full-width, horizontally padded
    // modifier instance.
    val defaultModifier = remember {
        Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge)
    }

    // expanding an accordion is reported as a section selection
    val openingHoursAccordionState = Accordion.rememberAccordionState(
        onStateChange = { expanded ->
            if (expanded) {
                onSectionSelected(EventPoiDetailAccordionSelected.AccordionType.OpeningHours)
            }
        },
    )
    // This section gets its own state, separate from the opening hours one, and only its expansion
    // is reported, as Assortment.
    val assortmentAccordionState = Accordion.rememberAccordionState(
        onStateChange = { expanded ->
            if (expanded) {
                onSectionSelected(EventPoiDetailAccordionSelected.AccordionType.Assortment)
            }
        },
    )

    // Both flags come from the same comparison: while Loading the spinner shows and another pull
    // is blocked, and any other state hides the spinner and allows a pull.
    PullRefreshScreen.LazyColumnScreen(
        title = viewState.title,
        isRefreshEnabled = viewState.state != LoadState.Loading,
        isRefreshing = viewState.state == LoadState.Loading,
        onRefresh = onRefresh,
        onBack = onHomeClicked,
    ) {
        // The callback names change at this boundary: the deals show-all action ends up as
        // NavigateToDeals, and a Poi's deals action ends up as NavigateToRelatedPoiDeals, each
        // with its title string.
        addItems(
            viewState.poi,
            viewState.items,
            defaultModifier,
            openingHoursAccordionState = openingHoursAccordionState,
            assortmentAccordionState = assortmentAccordionState,
            onRefresh = onRefresh,
            onPoiLinkClick = onLinkClicked,
            onPoiMoreAboutLinkClick = onMoreAboutLinkClicked,
            onMemoriseDealClick = onDealMemorised,
            onDealClick = onDealSelected,
            onDealShowAllClick = onPoiSelected,
            onPoiClick = onPoiClicked,
            onPoiMapClick = onMapClicked,
            onPoiDealsClick = onPoiTitleClicked,
            onPoiLikeClick = onPoiLikedSelected,
        )
    }

    // The dialog stays for as long as dialogState is non-null, because confirm and dismiss only
    // send intents and leave clearing it to the view model.
    viewState.dialogState?.let { dialog ->
        OcmAlertDialog.OcmDefaultAlertDialog(dialog, onConfirm = onDialogConfirm, onDismissRequest = onDialogDismiss)
    }
}
