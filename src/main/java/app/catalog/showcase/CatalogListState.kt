/*
 * Bundles chip state and callbacks for a catalog list. It reads the selected chip index and the
 * selected chip items from one view state snapshot. It turns chip clicks and selection changes
 * into view-model intents; either value may be null.
 */
package app.catalog.showcase

import app.ui.components.ChipGroup

internal class CatalogListState(
    viewModel: ComponentsDetailViewModel,
    viewState: ComponentsDetailViewModel.ViewState
) {
    val onItemClick: (Int?) -> Unit = { index ->
        viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.ChipSelected(index))
    }
    val onSelectionChange: (List<ChipGroup.OcmChipGroupItem>) -> Unit = { selections ->
        viewModel.handleIntent(ComponentsDetailViewModel.ViewIntent.ChipsSelected(selections))
    }
    val selectedIndex: Int? = viewState.chipSelected
    val items: List<ChipGroup.OcmChipGroupItem>? = viewState.chipsSelected
}
