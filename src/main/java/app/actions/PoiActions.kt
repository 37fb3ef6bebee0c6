/*
 * Turns POI interactions from the search screen into view-model intents. Each public lambda
 * captures the constructor's view model, origin and focus manager and forwards to a private helper
 * that sends one or two SearchIntent values. When the view model is null the intents are skipped,
 * but focus is still cleared wherever the helper clears it.
 */
package app.actions

import androidx.compose.ui.focus.FocusManager
import app.poi3.Poi
import app.search2.SearchScreenViewModel
import app.search2.SearchScreenViewModel.SearchIntent
import app.tracking.model2.Origin

/**
 * Grouped POI actions for search result selection.
 */
internal class PoiActions(
    viewModel: SearchScreenViewModel?,
    origin: Origin,
    focusManager: FocusManager
) {
    val onPoiSelected = { poi: Poi -> selectPoi(viewModel, origin, focusManager, poi) }
    val onPoiEdit = { poi: Poi -> editPoi(viewModel, origin, focusManager, poi) }
    val onPoiTitleChanged = { poi: Poi, title: String ->
        changePoiTitle(viewModel, origin, focusManager, poi, title)
    }
    val onPoiDetails = { poi: Poi -> showPoiDetails(viewModel, origin, poi) }


    private fun selectPoi(
        viewModel: SearchScreenViewModel?,
        origin: Origin,
        focusManager: FocusManager,
        poi: Poi
    ) {
        // The history entry is saved before the detail navigation intent is sent, so the two
        // intents go out in that order.
        viewModel?.sendViewIntent(SearchIntent.SaveSearchHistoryItem)
        viewModel?.sendViewIntent(SearchIntent.NavigateToPoiDetail(poi, origin))
        focusManager.clearFocus()
    }

    private fun changePoiTitle(
        viewModel: SearchScreenViewModel?,
        origin: Origin,
        focusManager: FocusManager,
        poi: Poi,
        title: String
    ) {
        viewModel?.sendViewIntent(SearchIntent.NavigateToPoiDeals(poi, title, origin))
        focusManager.clearFocus()
    }

    private fun showPoiDetails(
        viewModel: SearchScreenViewModel?,
        origin: Origin,
        poi: Poi
    ) {
        // Sends a like intent carrying the origin and, unlike the other helpers, leaves keyboard
        // focus untouched.
        viewModel?.sendViewIntent(SearchIntent.LikePoi(poi, origin))
    }

    private fun editPoi(
        viewModel: SearchScreenViewModel?,
        origin: Origin,
        focusManager: FocusManager,
        poi: Poi
    ) {
        viewModel?.sendViewIntent(SearchIntent.NavigateToPoiMap(poi, origin))
        focusManager.clearFocus()
    }
}
