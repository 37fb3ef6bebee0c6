package app.map.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deals4.DealWithResponseStatus
import app.discovery.DiscoverySheetScreenViewModel
import app.map.result.ResultSheetScreenViewModel
import app.poi.PoiDetailScreenViewModel
import app.tracking.model2.Origin
import kotlinx.coroutines.cancel

/**
 * What the map's sheet shows, with the view model the map screen made for it. The map screen
 * clears the content it replaces, which stops that view model's work.
 */
sealed class SheetContent<T : ViewModel>(val viewModel: T) {

    fun clear() {
        viewModel.viewModelScope.cancel()
    }

    /** Loads the sheet's data again, not from cache. */
    abstract fun refresh()

    /** A deal picked on the map: only the POI detail sheet opens it. */
    open fun selectDeal(deal: DealWithResponseStatus) {}

    /** Shows the POI's current details again: only the POI detail sheet has them. */
    open fun showPoiInsights(forceRefresh: Boolean) {}

    class Discovery(viewModel: DiscoverySheetScreenViewModel) : SheetContent<DiscoverySheetScreenViewModel>(viewModel) {
        override fun refresh() = viewModel.dispatch(DiscoverySheetScreenViewModel.Intent.Refresh(forceRefresh = true))
    }

    internal class PoiDetail(viewModel: PoiDetailScreenViewModel) : SheetContent<PoiDetailScreenViewModel>(viewModel) {
        override fun refresh() = viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.Refresh(forceRefresh = true))

        override fun selectDeal(deal: DealWithResponseStatus) =
            viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.NavigateToDeal(deal, Origin.Map))

        override fun showPoiInsights(forceRefresh: Boolean) =
            viewModel.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.Refresh(forceRefresh))
    }

    class Result(viewModel: ResultSheetScreenViewModel) : SheetContent<ResultSheetScreenViewModel>(viewModel) {
        override fun refresh() = viewModel.handleIntent(ResultSheetScreenViewModel.Intent.Refresh(forceRefresh = true))
    }
}
