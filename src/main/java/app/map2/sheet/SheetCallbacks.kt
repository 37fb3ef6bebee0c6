/*
 * Builds fixed lambda properties, once per instance, that turn events from the map's sheet,
 * dialogs and buttons into ViewIntent values passed to MapScreenViewModel.handleIntent. The
 * composables receive this object and read the property they need, so each event has a single
 * place that chooses its intent. The lambdas keep the same identity for as long as the instance
 * lives.
 */
package app.map2.sheet

import app.deals4.DealWithResponseStatus
import app.map2.MapScreenViewModel
import app.map2.MapScreenViewModel.ViewIntent
import app.poi3.Poi
import app.search4.PoiSearchFilters
import app.search4.SearchHistoryItem

/**
 * The map screen's sheet, dialog and back actions, each sent to the view model as its intent.
 */
internal class SheetCallbacks(viewModel: MapScreenViewModel) {
    val onPoiListItemClick: (DealWithResponseStatus) -> Unit = { viewModel.handleIntent(ViewIntent.SelectDeal(it)) }
    val onClose: () -> Unit = { viewModel.handleIntent(ViewIntent.CloseSheet) }
    /**
     * Only the POI's id goes into the intent, and onRouteToPoi below sends this same SelectPoi
     * intent.
     */
    val onPoiClick: (Poi) -> Unit = { viewModel.handleIntent(ViewIntent.SelectPoi(it.id)) }
    val onShowPoiDeals: (Poi, String) -> Unit = { poi, title -> viewModel.handleIntent(ViewIntent.ShowPoiDeals(poi, title)) }
    /** The map has no route of its own: the POI is shown on the map, with its sheet. */
    val onRouteToPoi: (Poi) -> Unit = { viewModel.handleIntent(ViewIntent.SelectPoi(it.id)) }
    val onDealClick: (PoiSearchFilters) -> Unit = { viewModel.handleIntent(ViewIntent.FilterPois(it)) }
    /**
     * HandleSearchClick also accepts null, which the nullable parameter passes through unchanged.
     */
    val onDealDetailsClick: (SearchHistoryItem?) -> Unit = { viewModel.handleIntent(ViewIntent.HandleSearchClick(it)) }
    /**
     * Sends DeleteSearchHistoryItem, which removes the given search history entry.
     */
    val onDealShareClick: (SearchHistoryItem) -> Unit = { viewModel.handleIntent(ViewIntent.DeleteSearchHistoryItem(it)) }
    val onDialogConfirm: () -> Unit = { viewModel.handleIntent(ViewIntent.ConfirmAlertDialog) }
    val onDialogDismiss: () -> Unit = { viewModel.handleIntent(ViewIntent.DismissAlertDialog) }
    val onBack: () -> Unit = { viewModel.handleIntent(ViewIntent.NavigateBack) }
    val onCollapse: () -> Unit = { viewModel.handleIntent(ViewIntent.DismissResult) }
    val onDismiss: () -> Unit = { viewModel.handleIntent(ViewIntent.DismissPoi) }
    val onNestedBack: () -> Unit = { viewModel.handleIntent(ViewIntent.NestedBackClick) }
    val onAlignNorth: () -> Unit = { viewModel.handleIntent(ViewIntent.AlignNorth) }
    val onSwitchPerspective: () -> Unit = { viewModel.handleIntent(ViewIntent.SwitchPerspective) }
}
